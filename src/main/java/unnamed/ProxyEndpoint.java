package unnamed;

import org.json.JSONObject;

/** A local check inbound on 127.0.0.1:port; a null outbound means the main server. */
public final class ProxyEndpoint {
    public final int port;
    public final JSONObject outbound;

    public ProxyEndpoint(int port, JSONObject outbound) {
        this.port = port;
        this.outbound = outbound;
    }
}
