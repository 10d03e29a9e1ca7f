package unnamed;

/** A barcode could not be read. Thrown often, so it carries no stack trace. */
public abstract class ReaderException extends Exception {
    protected ReaderException() {
        super(null, null, false, false);
    }
}
