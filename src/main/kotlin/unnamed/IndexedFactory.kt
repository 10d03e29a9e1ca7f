package unnamed

import androidx.compose.material3.RippleConfiguration

/** Default factory of a composition local; kind 28, the only one used, gives the default RippleConfiguration. */
class IndexedFactory(@JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = RippleConfiguration()
}
