package unnamed;

/** The VPN service's status, published through VpnStateHolder and shown by the UI, tile and widget. */
public abstract class VpnState {
}
