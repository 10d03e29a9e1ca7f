package unnamed;

/** A barcode was read but its checksum failed. */
public final class ChecksumException extends ReaderException {
}
