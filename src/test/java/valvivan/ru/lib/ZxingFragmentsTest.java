/*
 * Checks the one-dimensional reader's decode loop, which scans the rows of a binarized image. With
 * the TRY_HARDER hint it retries on the turned image and maps the found points back, recording 270
 * as the orientation. It also checks the field formatter that turns fixed-width bit groups into
 * labelled text, with the date part left out for one date value.
 */
package valvivan.ru.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

import unnamed.AbstractRowReader;
import unnamed.Binarizer;
import unnamed.BinaryBitmap;
import unnamed.BitArray;
import unnamed.DecodeHintType;
import unnamed.NotFoundException;
import unnamed.PrefixedDateField;
import unnamed.Result;
import unnamed.ResultMetadataType;
import unnamed.ResultPoint;
import unnamed.SizedSource;

/** J28: the one-dimensional reader's scan and rotate retry, and the GS1 weight-and-date field. */
public class ZxingFragmentsTest {

    @Test
    public void rowReaderRetriesRotatedAndMapsPoints() throws Exception {
        // A 3 by 8 grayscale image whose bytes alternate between 200 and 0.
        byte[] pixels = new byte[3 * 8];
        for (int i = 0; i < pixels.length; i += 2) {
            pixels[i] = (byte) 200;
        }
        BinaryBitmap image = new BinaryBitmap(5, new Binarizer(new SizedSource(pixels, 3, 8)));
        // Reads only rows 8 wide, which exist once the 3x8 image is turned.
        AbstractRowReader reader = new AbstractRowReader() {
            @Override
            public Result decodeRow(int rowNumber, BitArray row, Map hints) throws NotFoundException {
                if (row.size != 8) {
                    throw NotFoundException.getNotFoundInstance();
                }
                return new Result(new ResultPoint[] {new ResultPoint(1, 2), new ResultPoint(5, 0)});
            }
        };
        // Without hints, only the 3-wide rows are tried, so decoding fails.
        assertThrows(NotFoundException.class, () -> reader.decode(image, null));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, true);
        // With TRY_HARDER, the reader turns the image, and its rows become 8 wide.
        Result result = reader.decode(image, hints);
        assertEquals(270, result.resultMetadata.get(ResultMetadataType.ORIENTATION));
        ResultPoint[] points = result.resultPoints;
        // The points (1, 2) and (5, 0) come back as (0, 1) and (2, 5). Both fit (x, y) becoming (2
        // - y, x), where 2 is the original width of 3 minus 1.
        assertEquals("0.0,1.0 2.0,5.0", points[0].x + "," + points[0].y + " " + points[1].x + "," + points[1].y);
    }

    @Test
    public void prefixedDateFieldFormatsGtinWeightAndDate() throws Exception {
        // An 84-bit array whose fields are filled by put at fixed offsets.
        BitArray bits = new BitArray(84);
        put(bits, 8, 10, 123);
        put(bits, 48, 20, 312345);
        put(bits, 68, 16, 9295);
        // The 16-bit value 9295 at offset 68 yields the (11) part, 240315.
        assertEquals("(01)91230000000003(3103)012345(11)240315", new PrefixedDateField(bits, "310", "11").format());
        // With 38400 at the same position, the formatter leaves out the (11) part.
        put(bits, 68, 16, 38400);
        assertEquals("(01)91230000000003(3103)012345", new PrefixedDateField(bits, "310", "11").format());
    }

    /**
     * Writes the low width bits of value, most significant first, starting at pos. For example,
     * 123 in a 10-bit field sets bits 8 to 17 to 0001111011.
     */
    private static void put(BitArray bits, int pos, int width, int value) {
        for (int i = 0; i < width; i++) {
            bits.bits[pos + i] = (value >> (width - 1 - i) & 1) != 0;
        }
    }
}
