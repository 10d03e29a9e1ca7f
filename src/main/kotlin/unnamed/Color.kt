package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color as UiColor

/** A colour boxed for Java: the packed value of androidx Color, and the helpers the screens use. */
class Color(@JvmField val value: Long) {
    companion object {
        const val UNSPECIFIED = 16L
        @JvmField val BLACK = 0xFF000000L shl 32
        @JvmField val WHITE = 0xFFFFFFFFL shl 32

        /** Color.copy(alpha = alpha). */
        @JvmStatic
        fun withAlpha(alpha: Float, color: Long) = UiColor(color.toULong()).copy(alpha = alpha).packed()

        @JvmStatic
        fun same(first: Long, second: Long) = first == second
    }
}

internal fun UiColor.packed() = value.toLong()

internal fun color(value: Long) = UiColor(value.toULong())

/** A Dp boxed for Java. */
class Elevation(@JvmField val value: Float)

/** The material3 ColorScheme colours the screens read, packed. */
class SpacingValues(scheme: ColorScheme) {
    @JvmField val primary = scheme.primary.packed()
    @JvmField val error = scheme.error.packed()
    @JvmField val onSurfaceVariant = scheme.onSurfaceVariant.packed()
    @JvmField val surfaceVariant = scheme.surfaceVariant.packed()
    @JvmField val surfaceContainer = scheme.surfaceContainer.packed()
    @JvmField val outline = scheme.outline.packed()
}

object Palette {
    /** The connect button while connecting: amber. */
    @JvmField val connectingColor = 0xFFFFB300L shl 32
}
