package unnamed;

/** A row of bits; true is a black pixel. */
public final class BitArray {
    public final int size;
    public final boolean[] bits;

    public BitArray(int size) {
        this.size = size;
        this.bits = new boolean[size];
    }

    public boolean get(int i) {
        return bits[i];
    }

    /** Reverses the bits in place. */
    public void reverse() {
        for (int i = 0, j = size - 1; i < j; i++, j--) {
            boolean bit = bits[i];
            bits[i] = bits[j];
            bits[j] = bit;
        }
    }
}
