package unnamed

import androidx.compose.ui.graphics.Color

/** Packed Compose colours as raw longs. */
object ColorUtil {
    @JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    @JvmStatic fun same(a: Long, b: Long): Boolean = a == b
}
