package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.InfiniteTransition

/** An infinite transition being run, with the frame time its play time counts from. */
class FrameTarget(val transition: InfiniteTransition) {
    var startTimeNanos = AnimationConstants.UnspecifiedTime
}
