/*
 * Wraps foundation's toggleable, selectable and drawWithContent modifiers in the app's own types,
 * so callers pass boxed indications, boxed roles and untyped callbacks. Each holder class carries
 * one library value. Each modifier class delegates every Modifier member to a library modifier
 * built in its constructor, and it passes the untyped callback on inside the typed lambda the
 * library expects. Because the role is cast back to Role, a ShapeStyle must hold a Role or null.
 * ClickableElement is the composed form, and it builds its modifier during composition.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.semantics.Role

/** An Indication (a ripple or another). */
class ColorHolder(@JvmField val indication: Indication)

/** An IndicationNodeFactory. */
class BorderStyle(@JvmField val factory: IndicationNodeFactory)

/** A semantics Role, boxed. */
class ShapeStyle(@JvmField val role: Any?)

/** Modifier.toggleable(value, no interaction source, indication, enabled, role, onValueChange). */
class BorderModifier(value: Boolean, indication: BorderStyle?, enabled: Boolean, role: ShapeStyle?, onValueChange: (Any?) -> Any?) :
    Modifier by Modifier.toggleable(value, null, indication?.factory, enabled, role?.role as Role?, { onValueChange.invoke(it) })

/** Modifier.selectable(selected, interactionSource, indication, enabled, role, onClick). */
class BorderModifierNode(selected: Boolean, source: Any?, indication: ColorHolder?, enabled: Boolean, role: ShapeStyle?, onClick: () -> Any?) :
    Modifier by Modifier.selectable(selected, source as MutableInteractionSource?, indication?.indication, enabled, role?.role as Role?, { onClick.invoke() })

/** The composed form of selectable, with a remembered interaction source. */
class ClickableElement(
    private val indication: ColorHolder?, private val selected: Boolean, private val enabled: Boolean, private val role: ShapeStyle?, private val onClick: () -> Any?,
) : (Modifier, Composer, Int) -> Modifier {
    // The changed flags are ignored, so the selectable modifier is built anew on every call.
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) = composer.emit {
        // The interaction source is remembered, so the same instance lasts across recompositions
        // and a pressed or focused state is not dropped.
        modifier.selectable(selected, remember { MutableInteractionSource() }, indication?.indication, enabled, role?.role as Role?) { onClick.invoke() }
    }
}

/** Drawing on a ContentDrawScope. */
interface DrawAction : (Any?) -> Any?

/** Modifier.drawWithContent(action). */
class DrawOverlay(action: DrawAction) : Modifier by Modifier.drawWithContent({ action.invoke(this) })
