// Stand-in for the libXray gomobile binding (Go Xray-core wrapper), which is not on any registry.
// It implements the JSON invoke() API the app uses, so the app builds and runs its tests on a JVM:
//  - convertShareLinksToXrayJson really parses vless/vmess/trojan/ss share links (one per line, or
//    a base64 subscription) into Xray outbound objects;
//  - runXray validates a config and serves its "http" inbounds as plain HTTP forward proxies on
//    loopback; stopXray closes them.
// It does NOT route device traffic (no TUN handling) and cannot speak vless/vmess/trojan/
// shadowsocks: for such an outbound it talks to the server as if it were a plain HTTP proxy, so a
// reachable server answers and a dead one gives 502. Registered controllers and DNS are only kept.
package libXray;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibXray {
    private LibXray() {}

    private static final int CONNECT_TIMEOUT_MS = 2000;
    private static final int IO_TIMEOUT_MS = 30000;

    // Registrations: kept as given, never used (this stand-in opens no protected sockets).
    private static volatile DialerController dnsController;
    private static volatile String dnsServer;
    private static volatile DialerController dialerController;
    private static volatile DialerController listenerController;
    private static volatile ProcessFinder processFinder;
    private static volatile long processFinderSdkVersion;

    // Running instance.
    private static final Object LOCK = new Object();
    private static final List<ServerSocket> servers = new ArrayList<>();
    private static final List<Thread> acceptors = new ArrayList<>();
    private static String runningConfig;

    public static void setDNS(DialerController controller, String server) {
        dnsController = controller;
        dnsServer = server;
    }

    public static void resetDNS() {
        dnsController = null;
        dnsServer = null;
    }

    public static void registerDialerController(DialerController controller) {
        dialerController = controller;
    }

    public static void registerListenerController(DialerController controller) {
        listenerController = controller;
    }

    public static void registerProcessFinder(ProcessFinder finder, long sdkVersion) {
        processFinder = finder;
        processFinderSdkVersion = sdkVersion;
    }

    /** The config string of the last successful runXray, or null when nothing runs. */
    public static String runningConfig() {
        synchronized (LOCK) {
            return runningConfig;
        }
    }

    /**
     * Request {"apiVersion":3,"method":..,"payload":{..}}; reply {"success":true,"data":..} or
     * {"success":false,"error":".."}. Never throws.
     */
    public static String invoke(String requestJson) {
        try {
            JSONObject request = new JSONObject(requestJson);
            Object version = request.opt("apiVersion");
            if (!(version instanceof Number) || ((Number) version).doubleValue() != 3) {
                return failure("unsupported apiVersion: " + version);
            }
            JSONObject payload = request.optJSONObject("payload");
            if (payload == null) {
                payload = new JSONObject();
            }
            String method = request.optString("method");
            Object data;
            switch (method) {
                case "convertShareLinksToXrayJson":
                    data = new JSONObject().put("outbounds", ShareLinks.parse(payload.optString("text")));
                    break;
                case "runXray":
                    runXray(payload.optString("xrayJson"));
                    data = null;
                    break;
                case "stopXray":
                    stopXray();
                    data = null;
                    break;
                default:
                    return failure("unknown method: " + method);
            }
            JSONObject reply = new JSONObject().put("success", true);
            if (data != null) {
                reply.put("data", data);
            }
            return reply.toString();
        } catch (Exception e) {
            return failure(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private static String failure(String message) {
        try {
            return new JSONObject().put("success", false).put("error", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- runXray / stopXray

    private static void runXray(String xrayJson) throws IOException, JSONException {
        if (xrayJson.isEmpty()) {
            throw new IllegalArgumentException("payload.xrayJson is required");
        }
        JSONObject config;
        try {
            config = new JSONObject(xrayJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException("config is not a JSON object: " + e.getMessage());
        }
        validate(config);
        synchronized (LOCK) {
            stopXray();
            JSONArray inbounds = config.getJSONArray("inbounds");
            try {
                for (int i = 0; i < inbounds.length(); i++) {
                    JSONObject inbound = inbounds.optJSONObject(i);
                    if (inbound != null && "http".equals(inbound.optString("protocol")) && inbound.optInt("port") > 0) {
                        listen(config, inbound);
                    }
                }
            } catch (IOException e) {
                stopXray();
                throw new IOException("cannot listen: " + e.getMessage(), e);
            }
            runningConfig = xrayJson;
        }
    }

    private static void stopXray() {
        synchronized (LOCK) {
            for (ServerSocket server : servers) {
                try {
                    server.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
            // A socket closed while another thread blocks in accept() is released only when that
            // thread returns, so wait for the acceptors before the port can be bound again.
            for (Thread acceptor : acceptors) {
                try {
                    acceptor.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            servers.clear();
            acceptors.clear();
            runningConfig = null;
        }
    }

    /** The checks Xray itself would fail on that matter to the app. */
    private static void validate(JSONObject config) {
        if (config.optJSONArray("inbounds") == null) {
            throw new IllegalArgumentException("config has no inbounds array");
        }
        JSONArray outbounds = config.optJSONArray("outbounds");
        if (outbounds == null) {
            throw new IllegalArgumentException("config has no outbounds array");
        }
        Set<String> outboundTags = new HashSet<>();
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.optJSONObject(i);
            String tag = outbound == null ? "" : outbound.optString("tag");
            // An outbound without a tag is rejected here. In Xray-core the tag is optional and
            // only has to be unique when it is set.
            if (tag.isEmpty()) {
                throw new IllegalArgumentException("outbound #" + i + " has no tag");
            }
            if (outbound.optString("protocol").isEmpty()) {
                throw new IllegalArgumentException("outbound '" + tag + "' has no protocol");
            }
            if (!outboundTags.add(tag)) {
                throw new IllegalArgumentException("duplicate outbound tag: " + tag);
            }
        }
        JSONObject routing = config.optJSONObject("routing");
        JSONArray rules = routing == null ? null : routing.optJSONArray("rules");
        if (rules == null) {
            return;
        }
        Set<String> balancerTags = new HashSet<>();
        JSONArray balancers = routing.optJSONArray("balancers");
        for (int i = 0; balancers != null && i < balancers.length(); i++) {
            JSONObject balancer = balancers.optJSONObject(i);
            if (balancer != null) {
                balancerTags.add(balancer.optString("tag"));
            }
        }
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule == null) {
                throw new IllegalArgumentException("routing rule #" + i + " is not an object");
            }
            String outboundTag = rule.optString("outboundTag");
            String balancerTag = rule.optString("balancerTag");
            if (!outboundTag.isEmpty()) {
                if (!outboundTags.contains(outboundTag)) {
                    throw new IllegalArgumentException("routing rule #" + i + ": unknown outboundTag " + outboundTag);
                }
            } else if (!balancerTag.isEmpty()) {
                if (!balancerTags.contains(balancerTag)) {
                    throw new IllegalArgumentException("routing rule #" + i + ": unknown balancerTag " + balancerTag);
                }
            } else {
                throw new IllegalArgumentException("routing rule #" + i + " has neither outboundTag nor balancerTag");
            }
        }
    }

    private static void listen(JSONObject config, JSONObject inbound) throws IOException {
        InetAddress address = InetAddress.getByName(inbound.optString("listen", "127.0.0.1"));
        if (!address.isLoopbackAddress()) {
            address = InetAddress.getLoopbackAddress(); // never expose the stand-in beyond loopback
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress(address, inbound.optInt("port")), 50);
        } catch (IOException e) {
            server.close();
            throw e;
        }
        servers.add(server);
        acceptors.add(daemon("libXray-" + inbound.optString("tag", "http") + "-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    daemon("libXray-conn", () -> serve(client, config, inbound));
                } catch (IOException e) {
                    // closed by stopXray, or a failed accept: the loop condition decides
                }
            }
        }));
    }

    private static Thread daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    // ---------------------------------------------------------------- HTTP forward proxy

    private static void serve(Socket client, JSONObject config, JSONObject inbound) {
        try (client) {
            client.setSoTimeout(IO_TIMEOUT_MS);
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            List<String> head = readHead(in);
            if (head == null) {
                return;
            }
            String[] requestLine = head.get(0).split(" ");
            if (requestLine.length != 3) {
                reply(out, "400 Bad Request", "");
                return;
            }
            String method = requestLine[0];
            String target = requestLine[1];
            List<String> headers = head.subList(1, head.size());
            if (!authorized(inbound, headers)) {
                reply(out, "407 Proxy Authentication Required", "Proxy-Authenticate: Basic realm=\"proxy\"\r\n");
                return;
            }
            boolean connect = method.equalsIgnoreCase("CONNECT");
            String host;
            int port;
            String path = null;
            try {
                if (connect) {
                    String[] hostPort = ShareLinks.hostPort(target);
                    host = hostPort[0];
                    port = Integer.parseInt(hostPort[1]);
                } else {
                    if (!target.regionMatches(true, 0, "http://", 0, 7)) {
                        reply(out, "400 Bad Request", "");
                        return;
                    }
                    String rest = target.substring(7);
                    int slash = rest.indexOf('/');
                    String authority = slash < 0 ? rest : rest.substring(0, slash);
                    path = slash < 0 ? "/" : rest.substring(slash);
                    String[] hostPort = ShareLinks.hostPort(authority.contains(":") && !authority.endsWith("]")
                            ? authority : authority + ":80");
                    host = hostPort[0];
                    port = Integer.parseInt(hostPort[1]);
                }
            } catch (RuntimeException e) {
                reply(out, "400 Bad Request", "");
                return;
            }

            JSONObject outbound = route(config, inbound.optString("tag"));
            String protocol = outbound == null ? "blackhole" : outbound.optString("protocol");
            JSONObject server = proxyServer(outbound);
            boolean viaProxy;
            String upstreamHost;
            int upstreamPort;
            if ("freedom".equals(protocol)) {
                viaProxy = false;
                upstreamHost = host;
                upstreamPort = port;
            } else if ("blackhole".equals(protocol)) {
                return;
            } else if (server != null) {
                viaProxy = true;
                upstreamHost = server.optString("address");
                upstreamPort = server.optInt("port");
            } else {
                reply(out, "502 Bad Gateway", "");
                return;
            }

            Socket upstream = new Socket();
            try {
                upstream.connect(new InetSocketAddress(upstreamHost, upstreamPort), CONNECT_TIMEOUT_MS);
            } catch (IOException | IllegalArgumentException e) {
                upstream.close();
                reply(out, "502 Bad Gateway", "");
                return;
            }
            try (upstream) {
                upstream.setSoTimeout(IO_TIMEOUT_MS);
                OutputStream upstreamOut = upstream.getOutputStream();
                if (connect && !viaProxy) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                } else {
                    // A proxy server gets the absolute URI (or CONNECT target); a direct one the path.
                    StringBuilder request = new StringBuilder()
                            .append(method).append(' ').append(viaProxy ? target : path).append(" HTTP/1.1\r\n");
                    for (String header : headers) {
                        String name = header.substring(0, Math.max(0, header.indexOf(':'))).trim();
                        if (!name.equalsIgnoreCase("Proxy-Authorization") && !name.equalsIgnoreCase("Proxy-Connection")) {
                            request.append(header).append("\r\n");
                        }
                    }
                    request.append("\r\n");
                    upstreamOut.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
                    upstreamOut.flush();
                }
                daemon("libXray-pump", () -> {
                    try {
                        in.transferTo(upstreamOut);
                        upstream.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side closed
                    }
                });
                upstream.getInputStream().transferTo(out);
                out.flush();
            }
        } catch (IOException ignored) {
            // the client or the upstream went away
        }
    }

    /** Lines of the request head without line ends; null on EOF before the blank line. */
    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int total = 0;
        for (int b; (b = in.read()) != -1; ) {
            if (++total > 65536) {
                throw new IOException("request head too large");
            }
            if (b != '\n') {
                line.write(b);
                continue;
            }
            String text = line.toString(StandardCharsets.ISO_8859_1);
            line.reset();
            if (text.endsWith("\r")) {
                text = text.substring(0, text.length() - 1);
            }
            if (!text.isEmpty()) {
                lines.add(text);
            } else if (!lines.isEmpty()) {
                return lines;
            }
        }
        return null;
    }

    private static void reply(OutputStream out, String status, String extraHeaders) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + extraHeaders + "Content-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static boolean authorized(JSONObject inbound, List<String> headers) {
        JSONObject settings = inbound.optJSONObject("settings");
        JSONArray accounts = settings == null ? null : settings.optJSONArray("accounts");
        if (accounts == null || accounts.length() == 0) {
            return true;
        }
        String credentials = null;
        for (String header : headers) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Proxy-Authorization")) {
                String value = header.substring(colon + 1).trim();
                if (value.regionMatches(true, 0, "Basic ", 0, 6)) {
                    try {
                        credentials = new String(Base64.getDecoder().decode(value.substring(6).trim()),
                                StandardCharsets.UTF_8);
                    } catch (IllegalArgumentException ignored) {
                        // not base64: unauthorised
                    }
                }
            }
        }
        for (int i = 0; credentials != null && i < accounts.length(); i++) {
            JSONObject account = accounts.optJSONObject(i);
            if (account != null && credentials.equals(account.optString("user") + ":" + account.optString("pass"))) {
                return true;
            }
        }
        return false;
    }

    /** The outbound of the first rule naming this inbound's tag, else the first outbound. */
    private static JSONObject route(JSONObject config, String inboundTag) {
        JSONArray outbounds = config.optJSONArray("outbounds");
        JSONObject routing = config.optJSONObject("routing");
        JSONArray rules = routing == null ? null : routing.optJSONArray("rules");
        // Rules are matched on inboundTag alone. Xray-core also requires a rule's domain, ip, port
        // and other fields to match, so here a rule applies to every request from a listed
        // inbound, and a rule without inboundTag never matches.
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            JSONArray tags = rule.optJSONArray("inboundTag");
            boolean matches = false;
            for (int j = 0; tags != null && j < tags.length(); j++) {
                matches |= inboundTag.equals(tags.optString(j));
            }
            if (!matches) {
                continue;
            }
            // An outboundTag names one outbound; a balancer's selectors are outbound tag prefixes.
            String outboundTag = rule.optString("outboundTag");
            List<String> selectors = outboundTag.isEmpty()
                    ? balancerSelectors(routing, rule.optString("balancerTag")) : List.of();
            for (int j = 0; j < outbounds.length(); j++) {
                JSONObject outbound = outbounds.optJSONObject(j);
                String tag = outbound.optString("tag");
                // This returns the first outbound, in config order, whose tag matches. Xray-core's
                // balancer instead picks among all outbounds that match its selectors, using its
                // strategy, which is random when none is given.
                if (tag.equals(outboundTag) || selectors.stream().anyMatch(tag::startsWith)) {
                    return outbound;
                }
            }
            return null;
        }
        return outbounds.optJSONObject(0);
    }

    private static List<String> balancerSelectors(JSONObject routing, String balancerTag) {
        List<String> selectors = new ArrayList<>();
        JSONArray balancers = routing.optJSONArray("balancers");
        for (int i = 0; balancers != null && i < balancers.length(); i++) {
            JSONObject balancer = balancers.optJSONObject(i);
            JSONArray selector = balancer == null ? null : balancer.optJSONArray("selector");
            if (balancerTag.equals(balancer == null ? null : balancer.optString("tag")) && selector != null) {
                for (int j = 0; j < selector.length(); j++) {
                    selectors.add(selector.optString(j));
                }
            }
        }
        return selectors;
    }

    /** The server entry of a proxy outbound: settings.vnext[0] or settings.servers[0]. */
    private static JSONObject proxyServer(JSONObject outbound) {
        JSONObject settings = outbound == null ? null : outbound.optJSONObject("settings");
        if (settings == null) {
            return null;
        }
        switch (outbound.optString("protocol")) {
            case "vless":
            case "vmess": {
                JSONArray vnext = settings.optJSONArray("vnext");
                return vnext == null ? null : vnext.optJSONObject(0);
            }
            case "trojan":
            case "shadowsocks":
            case "http": {
                JSONArray list = settings.optJSONArray("servers");
                return list == null ? null : list.optJSONObject(0);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- share links

    private static final class ShareLinks {
        private ShareLinks() {}

        /** Share links, one per line, or the same text base64-encoded (subscription format). */
        static JSONArray parse(String text) {
            String body = text.trim();
            if (!body.contains("://")) {
                try {
                    body = new String(base64(body), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException notBase64) {
                    // keep the text as it is
                }
            }
            JSONArray outbounds = new JSONArray();
            for (String line : body.split("[\\r\\n]+")) {
                line = line.trim();
                try {
                    JSONObject outbound = parseLink(line);
                    if (outbound != null) {
                        outbounds.put(outbound);
                    }
                } catch (RuntimeException | JSONException unparseable) {
                    // skipped
                }
            }
            return outbounds;
        }

        private static JSONObject parseLink(String line) throws JSONException {
            int separator = line.indexOf("://");
            if (separator < 0) {
                return null;
            }
            String rest = line.substring(separator + 3);
            switch (line.substring(0, separator).toLowerCase(Locale.ROOT)) {
                case "vless":
                    return vless(new Link(rest));
                case "vmess":
                    return vmess(rest);
                case "trojan":
                    return trojan(new Link(rest));
                case "ss":
                    return shadowsocks(rest);
                default:
                    return null;
            }
        }

        private static JSONObject vless(Link link) throws JSONException {
            require(!link.user.isEmpty(), "vless link without id");
            JSONObject user = new JSONObject().put("id", link.user)
                    .put("encryption", orDefault(link.query.get("encryption"), "none"));
            putIfSet(user, "flow", link.query.get("flow"));
            JSONObject server = new JSONObject().put("address", link.host).put("port", link.port)
                    .put("users", new JSONArray().put(user));
            return new JSONObject().put("protocol", "vless")
                    .put("settings", new JSONObject().put("vnext", new JSONArray().put(server)))
                    .put("streamSettings", stream(link.query, "none"));
        }

        private static JSONObject vmess(String rest) throws JSONException {
            int hash = rest.indexOf('#');
            JSONObject json = new JSONObject(new String(base64(hash < 0 ? rest : rest.substring(0, hash)),
                    StandardCharsets.UTF_8));
            String address = json.optString("add");
            int port = json.optInt("port");
            String id = json.optString("id");
            require(!address.isEmpty() && port > 0 && port < 65536 && !id.isEmpty(), "incomplete vmess link");
            JSONObject user = new JSONObject().put("id", id).put("alterId", json.optInt("aid", 0))
                    .put("security", orDefault(json.optString("scy"), "auto"));
            JSONObject server = new JSONObject().put("address", address).put("port", port)
                    .put("users", new JSONArray().put(user));
            // Map the vmess JSON fields onto the query names that stream() reads.
            Map<String, String> params = new HashMap<>();
            String network = orDefault(json.optString("net"), "tcp");
            params.put("type", network);
            params.put("security", orDefault(json.optString("tls"), "none"));
            params.put("sni", json.optString("sni"));
            params.put("fp", json.optString("fp"));
            params.put("alpn", json.optString("alpn"));
            params.put("host", json.optString("host"));
            params.put("path", json.optString("path"));
            params.put("serviceName", json.optString("path"));
            if ("multi".equals(json.optString("type"))) {
                params.put("mode", "multi");
            }
            return new JSONObject().put("protocol", "vmess")
                    .put("settings", new JSONObject().put("vnext", new JSONArray().put(server)))
                    .put("streamSettings", stream(params, "none"));
        }

        private static JSONObject trojan(Link link) throws JSONException {
            require(!link.user.isEmpty(), "trojan link without password");
            JSONObject server = new JSONObject().put("address", link.host).put("port", link.port)
                    .put("password", link.user);
            return new JSONObject().put("protocol", "trojan")
                    .put("settings", new JSONObject().put("servers", new JSONArray().put(server)))
                    .put("streamSettings", stream(link.query, "tls"));
        }

        /** SIP002 ss://base64(method:password)@host:port (or plain method:password), or legacy ss://base64(all). */
        private static JSONObject shadowsocks(String rest) throws JSONException {
            int cut = indexOfAny(rest, "#?");
            String main = cut < 0 ? rest : rest.substring(0, cut);
            int at = main.lastIndexOf('@');
            String credentials;
            String hostPort;
            if (at >= 0) {
                String userInfo = main.substring(0, at);
                String decoded = userDecode(userInfo);
                credentials = decoded.contains(":") ? decoded
                        : new String(base64(userInfo), StandardCharsets.UTF_8);
                hostPort = main.substring(at + 1);
                int slash = hostPort.indexOf('/');
                hostPort = slash < 0 ? hostPort : hostPort.substring(0, slash);
            } else {
                String decoded = new String(base64(main), StandardCharsets.UTF_8);
                int innerAt = decoded.lastIndexOf('@');
                require(innerAt > 0, "legacy ss link without @");
                credentials = decoded.substring(0, innerAt);
                hostPort = decoded.substring(innerAt + 1).trim();
            }
            int colon = credentials.indexOf(':');
            require(colon > 0, "ss link without method:password");
            String[] address = hostPort(hostPort);
            JSONObject server = new JSONObject().put("address", address[0]).put("port", Integer.parseInt(address[1]))
                    .put("method", credentials.substring(0, colon).toLowerCase(Locale.ROOT))
                    .put("password", credentials.substring(colon + 1));
            return new JSONObject().put("protocol", "shadowsocks")
                    .put("settings", new JSONObject().put("servers", new JSONArray().put(server)));
        }

        /** streamSettings from share-link query names (type, security, sni, fp, pbk, sid, ...). */
        private static JSONObject stream(Map<String, String> q, String defaultSecurity) throws JSONException {
            String network = orDefault(q.get("type"), "tcp").toLowerCase(Locale.ROOT);
            if (network.equals("splithttp")) {
                network = "xhttp";
            }
            String security = orDefault(q.get("security"), defaultSecurity).toLowerCase(Locale.ROOT);
            JSONObject stream = new JSONObject().put("network", network).put("security", security);
            if (security.equals("tls")) {
                JSONObject tls = new JSONObject();
                putIfSet(tls, "serverName", q.get("sni"));
                putIfSet(tls, "fingerprint", q.get("fp"));
                String alpn = q.get("alpn");
                if (alpn != null && !alpn.isEmpty()) {
                    tls.put("alpn", new JSONArray(List.of(alpn.split(","))));
                }
                if ("1".equals(q.get("allowInsecure")) || "true".equals(q.get("allowInsecure"))) {
                    tls.put("allowInsecure", true);
                }
                stream.put("tlsSettings", tls);
            } else if (security.equals("reality")) {
                JSONObject reality = new JSONObject();
                putIfSet(reality, "serverName", q.get("sni"));
                putIfSet(reality, "fingerprint", q.get("fp"));
                putIfSet(reality, "publicKey", q.get("pbk"));
                putIfSet(reality, "shortId", q.get("sid"));
                putIfSet(reality, "spiderX", q.get("spx"));
                stream.put("realitySettings", reality);
            }
            switch (network) {
                case "ws":
                case "httpupgrade": {
                    JSONObject settings = new JSONObject().put("path", orDefault(q.get("path"), "/"));
                    putIfSet(settings, "host", q.get("host"));
                    stream.put(network + "Settings", settings);
                    break;
                }
                case "grpc": {
                    JSONObject grpc = new JSONObject();
                    putIfSet(grpc, "serviceName", q.get("serviceName"));
                    if ("multi".equals(q.get("mode"))) {
                        grpc.put("multiMode", true);
                    }
                    stream.put("grpcSettings", grpc);
                    break;
                }
                case "xhttp": {
                    JSONObject xhttp = new JSONObject().put("path", orDefault(q.get("path"), "/"));
                    putIfSet(xhttp, "host", q.get("host"));
                    putIfSet(xhttp, "mode", q.get("mode"));
                    stream.put("xhttpSettings", xhttp);
                    break;
                }
                default:
                    break;
            }
            return stream;
        }

        /** scheme-less "user@host:port/path?query#name" of vless and trojan links. */
        private static final class Link {
            final String user;
            final String host;
            final int port;
            final Map<String, String> query = new HashMap<>();

            Link(String rest) {
                int hash = rest.indexOf('#');
                if (hash >= 0) {
                    rest = rest.substring(0, hash);
                }
                int question = rest.indexOf('?');
                if (question >= 0) {
                    for (String pair : rest.substring(question + 1).split("&")) {
                        int equals = pair.indexOf('=');
                        if (equals > 0) {
                            query.put(pair.substring(0, equals), queryDecode(pair.substring(equals + 1)));
                        }
                    }
                    rest = rest.substring(0, question);
                }
                int at = rest.lastIndexOf('@');
                user = at < 0 ? "" : userDecode(rest.substring(0, at));
                String hostPort = rest.substring(at + 1);
                int slash = hostPort.indexOf('/');
                String[] address = hostPort(slash < 0 ? hostPort : hostPort.substring(0, slash));
                host = address[0];
                port = Integer.parseInt(address[1]);
            }
        }

        /** "host:port" or "[v6]:port" → {host, port}; the port is checked to be 1..65535. */
        static String[] hostPort(String text) {
            String host;
            String port;
            if (text.startsWith("[")) {
                int end = text.indexOf("]:");
                require(end > 1, "bad address: " + text);
                host = text.substring(1, end);
                port = text.substring(end + 2);
            } else {
                int colon = text.lastIndexOf(':');
                require(colon > 0, "bad address: " + text);
                host = text.substring(0, colon);
                port = text.substring(colon + 1);
            }
            int number = Integer.parseInt(port);
            require(number > 0 && number < 65536 && !host.isEmpty(), "bad address: " + text);
            return new String[] {host, port};
        }

        /** Standard or url-safe base64, padding optional, whitespace ignored. */
        static byte[] base64(String text) {
            String normalized = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            int padding = normalized.indexOf('=');
            return Base64.getDecoder().decode(padding < 0 ? normalized : normalized.substring(0, padding));
        }

        /** Percent-decoding of a URL's user part: '+' stays a plus. */
        static String userDecode(String text) {
            return queryDecode(text.replace("+", "%2B"));
        }

        static String queryDecode(String text) {
            try {
                return URLDecoder.decode(text, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return text;
            }
        }

        private static int indexOfAny(String text, String chars) {
            for (int i = 0; i < text.length(); i++) {
                if (chars.indexOf(text.charAt(i)) >= 0) {
                    return i;
                }
            }
            return -1;
        }

        private static String orDefault(String value, String fallback) {
            return value == null || value.isEmpty() ? fallback : value;
        }

        private static void putIfSet(JSONObject object, String key, String value) throws JSONException {
            if (value != null && !value.isEmpty()) {
                object.put(key, value);
            }
        }

        private static void require(boolean condition, String message) {
            if (!condition) {
                throw new IllegalArgumentException(message);
            }
        }
    }
}
