package unnamed;

/**
 * The kind of network a plan is built for. In whitelist mode only whitelisted (Russian) addresses
 * are reachable, so only whitelist servers qualify and the tunnel is IPv4-only. OFFLINE means no
 * network at all.
 */
public enum RouteMode {
    NORMAL(0, false),
    WHITELIST(1, true),
    OFFLINE(-1, false);

    private final int id;
    private final boolean enabled;

    RouteMode(int id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    public int id() {
        return id;
    }

    /** Whether whitelist mode is on. */
    public boolean isEnabled() {
        return enabled;
    }
}
