package unnamed;

/** The cloud's verdict on this device; the order matters to XrayVpnService.errorMessageFor. */
public enum SyncResult {
    NONE,
    REVOKED,
    LIMIT
}
