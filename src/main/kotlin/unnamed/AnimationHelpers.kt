@file:JvmName("AnimationHelpers")

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** animateDpAsState; its value is an Elevation. A null spec is the default spring. */
@Suppress("UNCHECKED_CAST")
fun animateDp(target: Float, spec: Any?, label: String, composer: Composer, changed: Int, default: Int): StateValue = composer.emit {
    val state = animateDpAsState(target.dp, spec as AnimationSpec<Dp>? ?: spring(), label)
    remember(state) { object : StateValue { override val value get() = Elevation(state.value.value) } }
}
