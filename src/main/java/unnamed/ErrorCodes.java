package unnamed;

import java.util.Map;

/** The running check inbounds: their credentials and the local port of each server key. */
public final class ErrorCodes {
    public static final String DNS_TAG = ProxyAuth.username;
    public static final String DIRECT_TAG = ProxyAuth.password;

    public static volatile Map<String, Integer> activePorts = EmptyMaps.INSTANCE;
}
