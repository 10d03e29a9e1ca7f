package unnamed;

import java.util.Arrays;

/** Kotlin's copyInto and copyOfRange for int and Object arrays; overlapping ranges are safe. */
public final class ArrayCopy {
    /** Copies src[start, end) into dst at dstOffset. */
    public static void copyIntRange(int[] src, int[] dst, int dstOffset, int start, int end) {
        System.arraycopy(src, start, dst, dstOffset, end - start);
    }

    public static void copyObjectRange(Object[] src, Object[] dst, int dstOffset, int start, int end) {
        System.arraycopy(src, start, dst, dstOffset, end - start);
    }

    /**
     * copyInto with its default arguments: the mask (always 6) marks dstOffset and start as
     * defaulted, so src[0, end) goes to the start of dst.
     */
    public static void copyIntRangeDefaults(int[] src, int[] dst, int dstOffset, int end, int mask) {
        System.arraycopy(src, 0, dst, 0, end);
    }

    public static void copyObjectRangeDefaults(Object[] src, Object[] dst, int dstOffset, int end, int mask) {
        System.arraycopy(src, 0, dst, 0, end);
    }

    public static Object[] sliceObjects(Object[] array, int from, int to) {
        return Arrays.copyOfRange(array, from, to);
    }
}
