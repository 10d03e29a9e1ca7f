@file:JvmName("DpHelper")

package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

/** A Shape (border shapes and every DpValue). */
interface BorderBrush : Shape

/** A Shape made from dp values. */
interface DpValue : BorderBrush

private class ShapeValue(val shape: Shape) : DpValue, Shape by shape {
    override fun equals(other: Any?) = other is ShapeValue && other.shape == shape
    override fun hashCode() = shape.hashCode()
}

@JvmField val circle: DpValue = ShapeValue(CircleShape)

fun rounded(radius: Float): DpValue = ShapeValue(RoundedCornerShape(radius.dp))

/** R8-merged shape constants; kind 2 is RectangleShape. */
class EdgeInsetsValue(kind: Int) : Shape by RectangleShape

/** SolidColor(color), a Brush. */
class ColorValue(color: Long) {
    @JvmField val brush = SolidColor(color(color))
}

/** Modifier.border(width, brush, shape). */
class BorderNode(width: Float, brush: ColorValue, shape: BorderBrush) : Modifier by Modifier.border(width.dp, brush.brush, shape)
