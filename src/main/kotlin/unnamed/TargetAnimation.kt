@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.State

/** animateValueAsState's Animatable: a new target is animated with the current spec, then the finish listener gets the value. */
internal class TargetAnimation(private val animatable: Animatable<Any?, *>) {
    suspend fun animateTo(target: Any?, spec: State<Any?>, listener: State<Any?>) {
        if (target != animatable.targetValue) {
            animatable.animateTo(target, spec.value as AnimationSpec<Any?>)
            (listener.value as ((Any?) -> Unit)?)?.invoke(animatable.value)
        }
    }
}
