/*
 * Holds two ints in one long, with the high value in the upper 32 bits.
 */
package unnamed;

public final class IntPair {
    public final long packed;

    public IntPair(long j) {
        this.packed = j;
    }

    /**
     * Masking low stops its sign extension from overwriting high; pack(1, -1) is 0x1FFFFFFFF.
     */
    public static long pack(int high, int low) {
        return (((long) high) << 32) | (((long) low) & 4294967295L);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof IntPair) && this.packed == ((IntPair) obj).packed;
    }

    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    /**
     * Unpacks both halves and prints them as "(high, low)".
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("(");
        long j = this.packed;
        return BuilderUtil.appendAndBuild(builder.append((int) (j >> 32)).append(", "), (int) (j & 4294967295L), ')');
    }

}
