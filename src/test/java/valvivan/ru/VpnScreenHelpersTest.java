/*
 * Calls VpnScreenHelpers' static helpers directly and checks their exact results on fixed inputs:
 * colour conversion, packed float pairs, text style flags, paint alpha, null ordering, index
 * bounds, annotated clipboard text, and the retrying update of a state list.
 */
package valvivan.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.text.Annotation;
import android.text.Spanned;
import android.text.TextPaint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AnnotatedString;
import unnamed.Color;
import unnamed.ColorStyle;
import unnamed.FontWeight;
import unnamed.RangeEntry;
import unnamed.SpanSpec;
import unnamed.StateCell;
import unnamed.StateHolder;
import unnamed.StateToken;
import unnamed.ValueEquality;
import unnamed.VpnScreenHelpers;

/** VpnScreenHelpers' own helpers (J25): colour, geometry and text values, and the snapshot-list update. */
@RunWith(RobolectricTestRunner.class)
public class VpnScreenHelpersTest {

    @Test
    public void pureHelpers() {
        assertEquals(0xff777777, VpnScreenHelpers.lstarToArgb(50f));
        assertEquals(0xff000000, VpnScreenHelpers.lstarToArgb(0.5f));
        assertEquals(100f, VpnScreenHelpers.channelToLinearPercent(255), 0.01f);
        assertEquals(18.42f, VpnScreenHelpers.labEpsilon(), 0.01f);
        // Packs two floats into a long: the high 32 bits hold the bits of 10f and the low 32 bits
        // those of 4f, read back here as x = 10 and y = 4.
        long size = (Float.floatToRawIntBits(10f) & 0xffffffffL) << 32 | Float.floatToRawIntBits(4f);
        assertEquals("CornerRadius.elliptical(10.0, 4.0)", VpnScreenHelpers.cornerRadiusToString(size));
        // Shrinking by 6 gives x = 10 − 6 = 4 in the high word and leaves the low word 0, the bit
        // pattern of 0f, so y does not go below zero.
        assertEquals((long) Float.floatToRawIntBits(4f) << 32, VpnScreenHelpers.shrinkPackedSize(6f, size));
        assertEquals(3, VpnScreenHelpers.textStyleFlags(new FontWeight(700), 1));
        assertEquals(0, VpnScreenHelpers.textStyleFlags(new FontWeight(400), 0));
        TextPaint paint = new TextPaint();
        VpnScreenHelpers.applyPaintAlpha(paint, 0.5f);
        // An alpha of 0.5 times 255 is 127.5, stored as 128.
        assertEquals(128, paint.getAlpha());
        // null compares as smaller than any string.
        assertEquals(-1, VpnScreenHelpers.compareNullable(null, "a"));
        // The valid range for size 3 is [0, 3), so index 3 throws, with the range in the message.
        assertEquals("index (3) is out of bound of [0, 3)", assertThrows(IndexOutOfBoundsException.class, () -> VpnScreenHelpers.checkIndexBounds(3, 3)).getMessage());
        assertFalse(VpnScreenHelpers.isLayoutDebugEnabled());
        SpanSpec bold = new SpanSpec(new ColorStyle(Color.UNSPECIFIED), ValueEquality.UNSPECIFIED, new FontWeight(700), null, null, null, ValueEquality.UNSPECIFIED, null, null, Color.UNSPECIFIED, null, null);
        // A bold span over "bold" (0 to 4) in the clip text must come back as an Annotation span
        // with the same end.
        Spanned text = (Spanned) VpnScreenHelpers.buildAnnotatedClip(new AnnotatedString("bold text", List.of(new RangeEntry(bold, 0, 4)))).getClipData().getItemAt(0).getText();
        Annotation annotation = text.getSpans(0, text.length(), Annotation.class)[0];
        assertEquals("androidx.compose.text.SpanStyle", annotation.getKey());
        assertEquals(4, text.getSpanEnd(annotation));
    }

    @Test
    public void snapshotListUpdate() {
        StateHolder record = new StateHolder(new StateToken(List.of("a")));
        StateCell cell = new StateCell(record);
        assertTrue(VpnScreenHelpers.updateWithRetry(cell, builder -> ((List) builder).add("b")));
        assertEquals(List.of("a", "b"), VpnScreenHelpers.getStateHolder(cell).list.items);
        assertEquals(1, VpnScreenHelpers.getStateCount(cell));
        // The expected modification 0 no longer matches after the update, so the swap is refused
        // and the record's count stays 1.
        assertFalse(VpnScreenHelpers.compareAndSetState(record, 0, new StateToken(List.of()), true));
        assertEquals(1, record.modification);
    }
}
