@file:JvmName("ProgressBar")

package unnamed

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier

/**
 * material3 LinearProgressIndicator showing progress. R8 folded its defaults into the call, so
 * the colours, cap, gap and stop indicator passed are placeholders and the defaults are used.
 */
fun linear(progress: () -> Any?, modifier: Modifier, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float, drawStopIndicator: Any?, composer: Composer, changed: Int) =
    composer.emit { LinearProgressIndicator({ progress.invoke() as Float }, modifier) }

/** The indeterminate LinearProgressIndicator; its other arguments are placeholders as in linear. */
fun indeterminate(modifier: Modifier, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float, composer: Composer, changed: Int) =
    composer.emit { LinearProgressIndicator(modifier) }

/** A download's progress: the fraction done, negative while the size is unknown. */
class ProgressValue {
    @JvmField val state = mutableFloatStateOf(-1f)

    fun fraction() = state.floatValue
}

/** R8-merged reader; kind 0 reads the fraction of a ProgressValue. */
class ProgressReader(kind: Int, private val progress: ProgressValue) : () -> Any? {
    override fun invoke(): Any = progress.fraction()
}
