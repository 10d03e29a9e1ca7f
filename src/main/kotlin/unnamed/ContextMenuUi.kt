@file:JvmName("ContextMenuHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight as UiFontWeight

/** A context menu's colours, packed: background, text, icon, and text and icon when disabled. */
class ContextMenuColors(
    @JvmField val background: Long, @JvmField val text: Long, @JvmField val icon: Long,
    @JvmField val disabledText: Long, @JvmField val disabledIcon: Long,
)

/** A context menu item's layout and text: alignment, text align, paddings and icon size (dp), font size, weight, line height, letter spacing. */
object ContextMenuSpec {
    @JvmField val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val textAlign: Any = TextAlign.Start
    @JvmField val horizontalPadding = 12f
    @JvmField val verticalPadding = 8f
    @JvmField val iconSize = 24f
    @JvmField val fontSize = StringResourcesKt.sp(14)
    @JvmField val fontWeight = FontWeight(500)
    @JvmField val lineHeight = StringResourcesKt.sp(20)
    @JvmField val letterSpacing = 1L shl 32 or 0.1f.toRawBits().toLong()
}

fun spacedBy(space: Float): Arrangement.Horizontal = Arrangement.spacedBy(space.dp)

fun sizeIn(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float) =
    modifier.sizeIn(minWidth.dp, minHeight.dp, maxWidth.dp, maxHeight.dp)

/** Modifier.requiredSizeIn; mask bit 1 leaves minHeight unspecified. */
fun requiredSizeIn(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int) =
    modifier.requiredSizeIn(minWidth.dp, if (mask and 2 != 0) Dp.Unspecified else minHeight.dp, maxWidth.dp, maxHeight.dp)

private fun sp(packed: Long) = Float.fromBits(packed.toInt()).sp

/** TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight) from packed values; the rest default. */
fun textStyle(color: Long, fontSize: Long, fontWeight: FontWeight, letterSpacing: Long, textAlign: Any, lineHeight: Long, mask: Int) =
    TextStyle(color(color), sp(fontSize), UiFontWeight(fontWeight.weight), letterSpacing = sp(letterSpacing), textAlign = textAlign as TextAlign, lineHeight = sp(lineHeight))

/** BasicText(text, modifier, style, maxLines); the other arguments are placeholders under the mask (952). */
fun basicText(text: String, modifier: Modifier, style: TextStyle, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, composer: Composer, changed: Int, mask: Int) =
    composer.emit { BasicText(text, modifier, style, maxLines = maxLines) }

/** The items a context menu's builder adds, each shown by ButtonUi.labeledButton in order. */
class ContextMenuScope {
    private val items = mutableListOf<@Composable (ContextMenuColors) -> Unit>()

    fun clear() = items.clear()

    /** An item; leadingIcon (if any) gets the item's tint, onClick runs while enabled. */
    fun item(label: String, enabled: Boolean, leadingIcon: ((Any?, Composer, Int) -> Any?)?, onClick: () -> Any?) {
        items += { colors -> ButtonUi.labeledButton(label, enabled, colors, Modifier, leadingIcon, onClick, currentComposer, 0) }
    }

    @Composable
    fun Content(colors: ContextMenuColors) = items.forEach { it(colors) }
}

/** R8-merged ColumnScope content; kind 1: the menu that builder fills (remembered, cleared first), in colors. */
class ContextMenuContent(private val builder: (Any?) -> Any?, private val colors: ContextMenuColors, kind: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.emit {
        val menu = remember { ContextMenuScope() }
        menu.clear()
        builder.invoke(menu)
        menu.Content(colors)
    }
}

/** R8-merged click lambdas; kind 0: onClick, while enabled. */
class ContextMenuClick(kind: Int, private val onClick: () -> Any?, private val enabled: Boolean) : () -> Any? {
    override fun invoke(): Any? = if (enabled) onClick.invoke() else Unit
}

/** ButtonUi's restart blocks (R8-merged): kind 5 styledBox, 0 containerWithDefaults (defaults = its mask). */
class ContextMenuBlock(private val first: Any?, private val second: Any?, private val third: Any?, private val changed: Int, private val defaults: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        val restartFlags = updateChangedFlags(changed or 1)
        if (kind == 5) ButtonUi.styledBox(first as ContextMenuColors, second as Modifier, third.cast(), composer, restartFlags)
        else ButtonUi.containerWithDefaults(first as Modifier, second as ContextMenuColors, third as (Any?) -> Any?, composer, restartFlags, defaults)
    }
}

class ContextMenuItemBlock(
    private val label: String, private val enabled: Boolean, private val colors: ContextMenuColors, private val modifier: Modifier,
    private val icon: Function3<Any?, Any?, Any?, Any?>?, private val onClick: () -> Any?, private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) =
        ButtonUi.labeledButton(label, enabled, colors, modifier, icon, onClick, composer, updateChangedFlags(changed or 1))
}
