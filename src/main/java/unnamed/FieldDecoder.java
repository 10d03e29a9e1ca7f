package unnamed;

/** Reads numbers out of the bits of an expanded barcode field. */
public final class FieldDecoder {
    public final BitArray bits;

    public FieldDecoder(BitArray bits) {
        this.bits = bits;
    }

    /** The width bits from pos as a big-endian number. */
    public static int extractNumericValue(int pos, int width, BitArray bits) {
        int value = 0;
        for (int i = pos; i < pos + width; i++) {
            value = value << 1 | (bits.get(i) ? 1 : 0);
        }
        return value;
    }
}
