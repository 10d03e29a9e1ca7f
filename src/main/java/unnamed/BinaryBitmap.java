package unnamed;

/** An image as the barcode readers see it: black and white rows through a Binarizer. */
public final class BinaryBitmap {
    public final Binarizer binarizer;

    /** kind is R8's tag for the merged class; 5, the only one built, is this bitmap. */
    public BinaryBitmap(int kind, Binarizer binarizer) {
        this.binarizer = binarizer;
    }

    public BitArray getBlackRow(BitArray row, int y) throws NotFoundException {
        return binarizer.getBlackRow(y, row);
    }
}
