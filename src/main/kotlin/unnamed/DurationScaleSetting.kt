package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.MotionDurationScale

/** compose-ui MotionDurationScaleImpl: the window's animation duration scale, held in snapshot state. */
internal class DurationScaleSetting : MotionDurationScale {
    val scale = mutableFloatStateOf(1f)
    override val scaleFactor get() = scale.floatValue
}

internal fun MutableFloatState.update(value: Float) {
    floatValue = value
}
