package unnamed;

import java.util.UUID;

/** Credentials of the local check inbounds, new for each process since other apps can reach 127.0.0.1. */
public final class ProxyAuth {
    public static final String username = UUID.randomUUID().toString();
    public static final String password = UUID.randomUUID().toString();
}
