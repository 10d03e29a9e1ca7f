package unnamed;

/** A barcode was found but its contents break the format's rules. */
public final class FormatException extends ReaderException {
}
