package unnamed;

/** Not connected; the initial status. */
public final class StatusStopped extends VpnState {
    public static final StatusStopped INSTANCE = new StatusStopped();

    private StatusStopped() {
    }
}
