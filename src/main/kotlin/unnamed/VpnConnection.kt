@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment as UiAlignment

/** The connection card's container colours, packed: containerColor, or errorContainerColor in the error state. */
class ColorScheme(@JvmField val containerColor: Long, @JvmField val errorContainerColor: Long)

// Passed through VpnConnectionContent to VpnButtons.Content and VpnConnectionBody, which do not read them.
interface ButtonColors
interface TonalState
interface Interaction
interface Dimens

object ModifierUtils {
    /** Modifier.semantics(mergeDescendants): properties describe the card to accessibility services. */
    @JvmStatic fun clickable(modifier: Modifier, mergeDescendants: Boolean, properties: (Any?) -> Any?) =
        modifier.semantics(mergeDescendants) { properties.invoke(this) }
}

/** R8-merged semantics blocks; kind 4: the node's error is label. */
class LabelSemantics(private val label: String, kind: Int) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? = (receiver as SemanticsPropertyReceiver).error(label)
}

object Locals {
    @JvmField val LocalDensity = androidx.compose.ui.platform.LocalDensity

    /** A TextStyle's line height, as a packed TextUnit. */
    @JvmStatic fun lineHeight(style: TextStyle) = style.lineHeight.packedValue

    /** A packed sp TextUnit in dp. */
    @JvmStatic fun toDp(density: Density, sp: Long) = with(density) { TextUnit(sp).toDp().value }
}

object Colors {
    /** The label line height when the typography gives none in sp: 16.sp, packed. */
    @JvmField val Unspecified = 16.sp.packedValue
}

object SizeKt {
    /** Modifier.size(width, height). */
    @JvmStatic fun size(modifier: Modifier, width: Float, height: Float) = modifier.size(width.dp, height.dp)
}

/** The card's body: icon above; leading, the text field and trailing in a row. The other values are not read. */
class VpnConnectionBody(
    message: String, enabled: Boolean, singleLine: Boolean, tonal: TonalState?, interaction: Interaction?, isError: Boolean,
    private val icon: ((Any?, Any?) -> Any?)?, private val trailing: ((Any?, Any?) -> Any?)?, private val leading: ((Any?, Any?) -> Any?)?, colors: ColorScheme, dimens: Dimens?,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(field: Any?, composer: Composer, changed: Int) = composer.emit {
        Column {
            icon?.invoke(currentComposer, 0)
            Row(verticalAlignment = UiAlignment.CenterVertically) {
                leading?.invoke(currentComposer, 0)
                Box(Modifier.weight(1f)) { (field as @Composable () -> Unit)() }
                trailing?.invoke(currentComposer, 0)
            }
        }
    }
}

/** An unchecked cast (a ComposableLambda is every FunctionN, which an `as` to one arity rejects). */
internal fun <T> Any?.cast() = this as T

object VpnButtons {
    /**
     * The card's text field: value as editable text on background in shape, each edit to onValueChange,
     * decorated by body. buttonColors, tonal, onTextLayout and interaction are not read.
     */
    @JvmStatic
    fun Content(
        value: String, onValueChange: (Any?) -> Any?, modifier: Modifier, enabled: Boolean, shape: Shape, textStyle: TextStyle, buttonColors: ButtonColors?,
        singleLine: Boolean, maxLines: Int, minLines: Int, tonal: TonalState?, onTextLayout: Any?, interaction: Interaction?, background: ColorValue,
        body: Function2<*, *, *>, composer: Composer, changed: Int,
    ) = composer.emit {
        BasicTextField(
            value, { onValueChange.invoke(it) }, modifier.background(background.brush, shape), enabled, textStyle = textStyle,
            singleLine = singleLine, maxLines = maxLines, minLines = minLines, decorationBox = body.cast(),
        )
    }
}
