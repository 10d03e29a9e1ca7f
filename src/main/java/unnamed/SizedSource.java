package unnamed;

/** A greyscale image: one luminance byte per pixel, row by row. */
public final class SizedSource {
    public final byte[] pixels;
    public final int width;
    public final int height;

    public SizedSource(byte[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public boolean isRotateSupported() {
        return true;
    }

    /** The image turned 90 degrees counter-clockwise: pixel (x, y) moves to (y, width - 1 - x). */
    public SizedSource rotateCounterClockwise() {
        byte[] rotated = new byte[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[(width - 1 - x) * height + y] = pixels[y * width + x];
            }
        }
        return new SizedSource(rotated, height, width);
    }
}
