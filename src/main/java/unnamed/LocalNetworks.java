package unnamed;

import java.util.List;

/** Local IPv4 ranges: private, carrier NAT, loopback, link-local and multicast. They stay off the tunnel. */
public final class LocalNetworks {
    public static final List<String> ranges = ListHelpers.listOf(new String[]{"10.0.0.0/8", "100.64.0.0/10", "127.0.0.0/8",
            "169.254.0.0/16", "172.16.0.0/12", "192.168.0.0/16", "224.0.0.0/4"});
}
