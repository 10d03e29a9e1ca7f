package unnamed;

/** The pairing session is gone (expired or unknown); a new one should be opened at once. */
public final class RetryableFailure extends Exception {
    public RetryableFailure(String message) {
        super(message);
    }
}
