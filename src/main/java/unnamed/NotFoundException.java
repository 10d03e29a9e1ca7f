package unnamed;

/** No barcode was found in the image. */
public final class NotFoundException extends ReaderException {
    private static final NotFoundException INSTANCE = new NotFoundException();

    public static NotFoundException getNotFoundInstance() {
        return INSTANCE;
    }
}
