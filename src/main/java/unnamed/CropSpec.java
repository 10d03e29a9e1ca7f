package unnamed;

/** A color filter that tints with color in blendMode (ui ColorFilter.tint; 5 = SrcIn). */
public final class CropSpec {
    public final int blendMode;
    public final long color;

    public CropSpec(int blendMode, long color) {
        this.blendMode = blendMode;
        this.color = color;
    }
}
