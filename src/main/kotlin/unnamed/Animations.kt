@file:JvmName("SpringHelpers")

package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color as UiColor

/** animateColorAsState; its value is an own Color. A null spec is the default spring. */
@Suppress("UNCHECKED_CAST")
fun animateColor(target: Long, spec: Any?, label: String, composer: Composer, changed: Int, default: Int): StateValue = composer.emit {
    val state = animateColorAsState(color(target), spec as AnimationSpec<UiColor>? ?: spring(), label)
    remember(state) { object : StateValue { override val value get() = Color(state.value.packed()) } }
}
