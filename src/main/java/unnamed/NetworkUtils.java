package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {

    /**
     * OFFLINE when no network interface other than loopback and the tunnel is up with an address,
     * else NORMAL: the check cannot tell a whitelisted network apart.
     */
    public static RouteMode checkMode(ModeCheck check) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && !network.isLoopback() && !network.getName().startsWith("tun")
                        && network.getInetAddresses().hasMoreElements()) {
                    return RouteMode.NORMAL;
                }
            }
        } catch (Exception e) {
            // no interface list: treated as no network
        }
        return RouteMode.OFFLINE;
    }
}
