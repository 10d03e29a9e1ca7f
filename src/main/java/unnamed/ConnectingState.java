/*
 * A VpnState with exactly one instance, since the constructor is private.
 */
package unnamed;

public final class ConnectingState extends VpnState {
    public static final ConnectingState INSTANCE = new ConnectingState();

    private ConnectingState() {
    }
}
