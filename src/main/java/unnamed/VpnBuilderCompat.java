package unnamed;

import android.net.VpnService;

/** API 29 builder settings: the tunnel does not make the network metered. */
public final class VpnBuilderCompat {

    public static void configure(VpnService.Builder builder) {
        builder.setMetered(false);
    }
}
