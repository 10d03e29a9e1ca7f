/*
 * A VpnState with exactly one instance, since the constructor is private.
 */
package unnamed;

public final class ConnectedState extends VpnState {
    public static final ConnectedState INSTANCE = new ConnectedState();

    private ConnectedState() {
    }
}
