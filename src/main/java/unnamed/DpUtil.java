package unnamed;

public final class DpUtil {
    /** Dp equality: Float.compare, so NaN (Dp.Unspecified) equals NaN. */
    public static boolean same(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
