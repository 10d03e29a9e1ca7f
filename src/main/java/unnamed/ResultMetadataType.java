package unnamed;

public enum ResultMetadataType {
    /** Degrees the image was rotated clockwise to decode it. */
    ORIENTATION
}
