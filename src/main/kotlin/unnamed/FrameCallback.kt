@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.runtime.State
import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * One frame of an infinite transition. The play time restarts when the duration scale of the
 * scope changes; with scale 0 every animation skips to its end, otherwise each unfinished one
 * advances to (frame time - start) / scale. toolingOverride may hold a State of the frame time.
 */
internal class FrameCallback(
    private val toolingOverride: MutableValueState,
    private val target: FrameTarget,
    private val scale: Ref.FloatRef,
    private val scope: CoroutineScope,
    kind: Int,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        val currentTimeNanos = (toolingOverride.getValue() as State<Long>?)?.value ?: frameTimeNanos
        val scaleNow = scope.coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
        val animations = target.transition.animations
        if (target.startTimeNanos == AnimationConstants.UnspecifiedTime || scale.element != scaleNow) {
            target.startTimeNanos = frameTimeNanos
            animations.forEach { it.reset() }
            scale.element = scaleNow
        }
        if (scale.element == 0f) {
            animations.forEach { it.skipToEnd() }
        } else {
            val playTimeNanos = ((currentTimeNanos - target.startTimeNanos) / scale.element).toLong()
            animations.forEach { if (!it.isFinished) it.onPlayTimeChanged(playTimeNanos) }
        }
    }
}
