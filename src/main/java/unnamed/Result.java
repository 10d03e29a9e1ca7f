package unnamed;

public final class Result {

    /** The exception of a Failure outcome, or null for a value. */
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Failure ? ((Failure) outcome).exception : null;
    }
}
