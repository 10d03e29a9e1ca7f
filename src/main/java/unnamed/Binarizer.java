package unnamed;

/** Turns rows of a greyscale source into black and white. */
public final class Binarizer {
    public final SizedSource source;

    public Binarizer(SizedSource source) {
        this.source = source;
    }

    /**
     * Row y of the source into row (reused when wide enough): pixels darker than the midpoint of
     * the row's darkest and lightest are black. A row with too little contrast holds no barcode.
     */
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        int width = source.width;
        int min = 255;
        int max = 0;
        for (int x = 0; x < width; x++) {
            int lum = source.pixels[y * width + x] & 0xff;
            min = Math.min(min, lum);
            max = Math.max(max, lum);
        }
        if (max - min < 24) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (row == null || row.size < width) {
            row = new BitArray(width);
        }
        for (int x = 0; x < width; x++) {
            row.bits[x] = (source.pixels[y * width + x] & 0xff) < (min + max) / 2;
        }
        return row;
    }
}
