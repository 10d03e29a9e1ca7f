package unnamed

import android.os.Parcel

/** Text with its span styles (ranges of SpanSpec), as an AnnotatedString keeps them. */
class AnnotatedString(@JvmField val text: String, @JvmField val spanStyles: List<RangeEntry>?)

/** An item over [start, end). */
class RangeEntry(@JvmField val item: Any?, @JvmField val start: Int, @JvmField val end: Int)

/** A SpanStyle: colours and text units packed, the rest as small values; null or unspecified means not set. */
class SpanSpec(
    @JvmField val textForeground: ColorStyle, @JvmField val fontSize: Long, @JvmField val fontWeight: FontWeight?, @JvmField val fontStyle: FontStyle?,
    @JvmField val fontSynthesis: FontSynthesis?, @JvmField val fontFeatureSettings: String?, @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: LetterSpacing?, @JvmField val textGeometricTransform: ShadowData?, @JvmField val background: Long,
    @JvmField val textDecoration: TextDecoration?, @JvmField val shadow: TextMotion?,
)

/** A text foreground colour. */
class ColorStyle(private val value: Long) {
    fun color() = value
}

class FontStyle(@JvmField val value: Int)

class FontSynthesis(@JvmField val value: Int)

/** A baseline shift: a multiple of the font's ascent. */
class LetterSpacing(@JvmField val multiplier: Float)

/** A text geometric transform. */
class ShadowData(@JvmField val scaleX: Float, @JvmField val skewX: Float)

/** Underline (1) and line-through (2) bits. */
class TextDecoration(@JvmField val mask: Int)

/** A text shadow: colour, offset (packed x and y) and blur radius. */
class TextMotion(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float)

object ValueEquality {
    /** TextUnit.Unspecified, packed. */
    const val UNSPECIFIED = 0x7FC00000L

    @JvmStatic
    fun equal(first: Long, second: Long) = first == second
}

/** Writes span values into a Parcel. */
class ParcelWriter {
    lateinit var parcel: Parcel

    fun writeByte(value: Byte) = parcel.writeByte(value)

    fun writeFloat(value: Float) = parcel.writeFloat(value)

    /** The unit's type (0 unspecified, 1 sp, 2 em), then its value when it has one. */
    fun writeTextUnit(packed: Long) {
        val type = (packed ushr 32).toInt()
        writeByte(type.toByte())
        if (type != 0) writeFloat(Float.fromBits(packed.toInt()))
    }
}
