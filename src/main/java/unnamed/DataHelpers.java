package unnamed;

public final class DataHelpers {

    /** One step of a data class hash: adds the long's hash, then multiplies. */
    public static int hashLongField(int accumulated, int multiplier, long value) {
        return (accumulated + Long.hashCode(value)) * multiplier;
    }
}
