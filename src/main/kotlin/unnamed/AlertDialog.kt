package unnamed

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color as UiColor
import androidx.compose.ui.text.font.FontWeight as UiFontWeight

/**
 * material3 Text(String). R8 dropped fontStyle, textDecoration and onTextLayout (left at their
 * defaults); mask bits keep the original parameter positions (0 text ... 17 style).
 */
fun Text(
    text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: FontWeight?,
    fontFamily: Any?, letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) {
    fun given(bit: Int) = default shr bit and 1 == 0
    composer.emit {
        androidx.compose.material3.Text(
            text, modifier ?: Modifier, if (given(2)) color(color) else UiColor.Unspecified, autoSize as TextAutoSize?,
            textUnit(fontSize), null, fontWeight?.let { UiFontWeight(it.weight) }, fontFamily as FontFamily?,
            textUnit(letterSpacing), null, (textAlign as HoverEffect?)?.let { TextAlign.values()[it.kind - 1] },
            textUnit(lineHeight), if (given(12)) overflows[overflow - 1] else TextOverflow.Clip, !given(13) || softWrap,
            if (given(14)) maxLines else Int.MAX_VALUE, if (given(15)) minLines else 1, null,
            if (given(17)) style!! else LocalTextStyle.current,
        )
    }
}

private val overflows = listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)

/** A packed TextUnit: sp (type 1), em (type 2) or unspecified. */
internal fun textUnit(packed: Long) = Float.fromBits(packed.toInt()).let {
    when (packed ushr 32) { 1L -> it.sp; 2L -> it.em; else -> TextUnit.Unspecified }
}

/** R8-merged small values; a Text's textAlign is TextAlign number kind (3 = Center). */
class HoverEffect(@JvmField val kind: Int)
