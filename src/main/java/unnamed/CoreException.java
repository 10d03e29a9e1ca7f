package unnamed;

/** A failure reported by the Xray core, with a string resource for the user when the core gave no message. */
public final class CoreException extends Exception {
    public final Integer messageRes;

    public CoreException(String message, Integer messageRes) {
        super(message);
        this.messageRes = messageRes;
    }
}
