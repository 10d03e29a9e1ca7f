package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** A decoded barcode (its points and metadata); also holds Kotlin Result's exceptionOrNull. */
public final class Result {
    public Map resultMetadata;
    public ResultPoint[] resultPoints;

    public Result(ResultPoint[] resultPoints) {
        this.resultPoints = resultPoints;
    }

    public void putMetadata(ResultMetadataType type, Object value) {
        if (resultMetadata == null) {
            resultMetadata = new EnumMap(ResultMetadataType.class);
        }
        resultMetadata.put(type, value);
    }

    /** The exception of a Failure outcome, or null for a value. */
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
