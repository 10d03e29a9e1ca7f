package unnamed;

/** A boxed kotlin.Result: value is the result, or a Failure. */
public final class OutcomeBox {
    public final Object value;

    public OutcomeBox(Object value) {
        this.value = value;
    }

    /** The exception of a Failure, else null. */
    public static Throwable exceptionOf(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }
}
