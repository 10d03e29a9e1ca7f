package unnamed;

/** The last connect failed; message is shown to the user. */
public final class ErrorState extends VpnState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }
}
