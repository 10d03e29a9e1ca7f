package unnamed;

/** A failed outcome in place of a value, as kotlin.Result keeps it. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
