/*
 * Finds one-dimensional barcodes by sampling single rows of a binarized image and passing each row
 * to the subclass's decodeRow. doDecode walks rows outward from the middle and tries each row
 * forward, then mirrored. If doDecode finds nothing and the try-harder hint is set, decode retries
 * once on a counterclockwise-rotated image and maps the result back. The static helpers measure
 * colour runs in a row and score them against a reference pattern.
 */
package unnamed;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Encapsulates functionality and implementation that is common to one-dimensional barcode formats.
 */
public abstract class AbstractRowReader implements Reader {

    /**
     * Scales each pattern element to the observed total width, sums the absolute differences and
     * divides by that total, so 0 is an exact match. Infinity means fewer than one pixel per
     * module, or one run off by more than maxIndividualVariance modules. Example: {3,4,1} against
     * {1,2,1} gives unit width 2 and differences 1, 0, 1, so the result is 2/8 = 0.25. pattern
     * needs at least counters.length entries.
     */
    public static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int length = counters.length;
        int index = 0;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitBarWidth = totalWidth / patternLength;
        float scaledMaxVariance = maxIndividualVariance * unitBarWidth;
        float totalVariance = 0.0f;
        while (index < length) {
            int counter = counters[index];
            float scaledPattern = pattern[index] * unitBarWidth;
            float counterWidth = counter;
            float variance = counterWidth > scaledPattern ? counterWidth - scaledPattern : scaledPattern - counterWidth;
            if (variance > scaledMaxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
            index++;
        }
        return totalVariance / totalWidth;
    }

    /**
     * Stores the lengths of successive same-colour runs from start, the first run being that
     * pixel's colour. It succeeds when all counters fill, or when the row ends during the last
     * one, and throws otherwise. Example: row 1,1,0,1 read from 0 into three counters gives
     * {2,1,1}.
     */
    public static void recordPattern(int start, BitArray row, int[] counters) throws NotFoundException {
        int length = counters.length;
        int counterPosition = 0;
        Arrays.fill(counters, 0, length, 0);
        int size = row.size;
        if (start >= size) {
            throw NotFoundException.getNotFoundInstance();
        }
        boolean isWhite = !row.get(start);
        while (start < size) {
            if (row.get(start) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (++counterPosition == length) {
                    break;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            start++;
        }
        if (counterPosition != length && (counterPosition != length - 1 || start != size)) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Steps left until counters.length + 1 colour changes are seen, then records forward from just
     * after the stopping pixel. The counters then hold the runs right before the one containing
     * start. Throws if the row's left edge is reached first.
     */
    public static void recordPatternReversed(int start, BitArray row, int[] counters) throws NotFoundException {
        int transitionsLeft = counters.length;
        boolean last = row.get(start);
        while (start > 0 && transitionsLeft >= 0) {
            start--;
            if (row.get(start) != last) {
                transitionsLeft--;
                last = !last;
            }
        }
        if (transitionsLeft >= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        recordPattern(start + 1, row, counters);
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints) throws FormatException, NotFoundException {
        try {
            return this.doDecode(image, hints);
        } catch (NotFoundException e) {
            // The retry needs the try-harder hint and a source that can rotate; otherwise the
            // original miss propagates.
            if (hints == null || !hints.containsKey(DecodeHintType.TRY_HARDER)
                    || !((SizedSource) ((Binarizer) image.binarizer).source).isRotateSupported()) {
                throw e;
            }
            SizedSource rotated = ((SizedSource) ((Binarizer) image.binarizer).source).rotateCounterClockwise();
            Result rawResult = this.doDecode(new BinaryBitmap(5, new Binarizer(rotated)), hints);
            Map metadata = rawResult.resultMetadata;
            ResultMetadataType orientationKey = ResultMetadataType.ORIENTATION;
            // Adds 270 to any reported orientation modulo 360, so 180 becomes 90; with none
            // reported the orientation is 270.
            int orientation = metadata != null && metadata.containsKey(orientationKey)
                    ? (((Integer) metadata.get(orientationKey)).intValue() + 270) % 360 : 270;
            rawResult.putMetadata(orientationKey, orientation);
            ResultPoint[] points = rawResult.resultPoints;
            if (points != null) {
                int height = rotated.height;
                for (int i = 0; i < points.length; i++) {
                    ResultPoint resultPoint = points[i];
                    // Maps rotated (x, y) back to the original frame as (height - y - 1, x), using
                    // the rotated image's height.
                    points[i] = new ResultPoint(height - resultPoint.y - 1.0f, resultPoint.x);
                }
            }
            return rawResult;
        }
    }

    @Override
    public void reset() {
    }

    public final Result doDecode(BinaryBitmap image, Map hints) throws NotFoundException {
        Map currentHints = hints;
        SizedSource source = (SizedSource) ((Binarizer) image.binarizer).source;
        int width = source.width;
        int height = source.height;
        BitArray row = new BitArray(width);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // Rows are height/256 apart when trying harder and height/32 apart otherwise, never less
        // than 1. Only 15 rows are tried without the hint. For height 480 the scan visits rows
        // 240, 225, 255, 210, 270 and onward.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        int maxLines = tryHarder ? height : 15;
        int middle = height / 2;
        for (int x = 0; x < maxLines; x++) {
            // Scan rows alternately below and above the middle
            int rowStepsAboveOrBelow = (x + 1) / 2;
            if ((x & 1) != 0) {
                rowStepsAboveOrBelow = -rowStepsAboveOrBelow;
            }
            int rowNumber = rowStepsAboveOrBelow * rowStep + middle;
            if (rowNumber < 0 || rowNumber >= height) {
                break;
            }
            try {
                row = image.getBlackRow(row, rowNumber);
            } catch (NotFoundException e) {
                // A row that fails to binarize is skipped rather than ending the scan.
                continue;
            }
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    row.reverse();
                    // The mirrored attempt and all later rows use a copy of the hints without the
                    // result-point callback.
                    if (currentHints != null && currentHints.containsKey(DecodeHintType.NEED_RESULT_POINT_CALLBACK)) {
                        EnumMap newHints = new EnumMap<>(DecodeHintType.class);
                        newHints.putAll(currentHints);
                        newHints.remove(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                        currentHints = newHints;
                    }
                }
                try {
                    Result decodeRow = this.decodeRow(rowNumber, row, currentHints);
                    if (attempt == 1) {
                        decodeRow.putMetadata(ResultMetadataType.ORIENTATION, 180);
                        ResultPoint[] points = decodeRow.resultPoints;
                        if (points != null) {
                            float f = (float) width;
                            // Undoes the mirroring of the first two points: x becomes width - x -
                            // 1, so 100 becomes 539 at width 640.
                            points[0] = new ResultPoint(f - points[0].x - 1.0f, points[0].y);
                            points[1] = new ResultPoint(f - points[1].x - 1.0f, points[1].y);
                        }
                    }
                    return decodeRow;
                } catch (ReaderException e) {
                    // try the reversed row next
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public abstract Result decodeRow(int rowNumber, BitArray row, Map hints) throws FormatException, NotFoundException, ChecksumException;
}
