package unnamed;

public final class DataHelpers {

    /** One step of a data class hash: adds the long's hash, then multiplies. */
    public static int hashLongField(int accumulated, int multiplier, long value) {
        return (accumulated + Long.hashCode(value)) * multiplier;
    }

    /** One step of a data class hash: adds the value's hash (0 for null), then multiplies. */
    public static int hashField(int accumulated, int multiplier, Object value) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Appends the float and the closing char and returns the text (a data class toString tail). */
    public static String appendAndClose(StringBuilder builder, float value, char close) {
        return builder.append(value).append(close).toString();
    }
}
