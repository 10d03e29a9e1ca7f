package unnamed;

/** A point of interest of a decoded barcode, in image pixels. */
public final class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
