/*
 * Null-tolerant equality plus shared empty arrays.
 */
package unnamed;

public final class StringUtils {

    /** Null-safe equality. */
    public static boolean equal(Object first, Object second) {
        // Two nulls are equal, and a null first argument never calls equals.
        return first == null ? second == null : first.equals(second);
    }

    public static final int[] EMPTY_INTS = {};
    public static final Object[] EMPTY_OBJECTS = {};
}
