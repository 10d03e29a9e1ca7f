// Stand-in for the maker's cloud API (https://cloud.example/api/), for tests on a JVM or under
// Robolectric. It listens on 127.0.0.1 as an HTTP proxy: "CONNECT cloud.example:443" is answered,
// then TLS is terminated here with a self-signed certificate for cloud.example and the API is
// served over it (plain "GET http://cloud.example/..." proxy requests are served too). start()
// points the JVM at it (https.proxyHost/https.proxyPort and a default SSLContext that trusts the
// certificate plus the JDK's own roots), so the app's unchanged URLs reach it. State is in memory.
package cloud;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudServer implements AutoCloseable {
    public static final String HOST = "cloud.example";
    public static final int MAX_DEVICES = 10;

    /** A snapshot of one device record; online is computed as in the device list. */
    public record Device(String id, String name, String platform, String model, boolean online,
            boolean revoked, boolean main, long firstSeen, long lastSeen, long rx, long tx) {}

    private static final char[] PASSWORD = "cloud-stand-in".toCharArray();
    private static KeyStore keyStore; // one key pair and certificate per JVM (per class loader)

    private final ServerSocket server;
    private final SSLContext serverTls;
    private Thread acceptor;
    private String previousProxyHost;
    private String previousProxyPort;

    // Bookkeeping, guarded by "this".
    private final Map<String, Map<String, DeviceState>> accounts = new HashMap<>();
    private final Map<String, String> pairSessions = new HashMap<>(); // code -> claiming uuid, null while open
    private final Map<String, List<String>> keys = new HashMap<>(); // uuid -> server keys
    private final Map<String, Long> expiries = new HashMap<>(); // uuid -> paid until (ms)
    private final Set<String> trialDevices = new HashSet<>(); // devices that had their trial
    private final SecureRandom random = new SecureRandom();

    private CloudServer() throws IOException, GeneralSecurityException {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASSWORD);
        serverTls = newTlsContext();
        serverTls.init(keys.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts a server on an ephemeral loopback port and points the JVM at it (see install()). */
    public static CloudServer start() throws IOException {
        CloudServer cloud;
        try {
            cloud = new CloudServer();
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up TLS for the cloud stand-in", e);
        }
        cloud.acceptor = new Thread(cloud::acceptLoop, "cloud-stand-in-accept");
        cloud.acceptor.setDaemon(true);
        cloud.acceptor.start();
        try {
            cloud.install();
        } catch (IOException e) {
            cloud.close();
            throw e;
        }
        return cloud;
    }

    public int port() {
        return server.getLocalPort();
    }

    /**
     * JVM-wide: https.proxyHost/https.proxyPort point at this server, and the default SSLContext
     * and HttpsURLConnection socket factory trust its certificate plus the JDK's default roots.
     */
    public void install() throws IOException {
        synchronized (CloudServer.class) {
            previousProxyHost = System.getProperty("https.proxyHost");
            previousProxyPort = System.getProperty("https.proxyPort");
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(port()));
            try {
                X509Certificate certificate = (X509Certificate) keyStore().getCertificate("cloud");
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                TrustManagerFactory defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                defaults.init((KeyStore) null);
                int index = 0;
                for (TrustManager manager : defaults.getTrustManagers()) {
                    if (manager instanceof X509TrustManager x509) {
                        for (X509Certificate root : x509.getAcceptedIssuers()) {
                            trusted.setCertificateEntry("root" + index++, root);
                        }
                    }
                }
                trusted.setCertificateEntry("cloud", certificate);
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(trusted);
                SSLContext client = newTlsContext();
                client.init(null, factory.getTrustManagers(), null);
                SSLContext.setDefault(client);
                HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            } catch (GeneralSecurityException e) {
                throw new IOException("cannot install trust for the cloud stand-in", e);
            }
        }
    }

    /** Stops the server and restores the proxy properties if they still point at it. */
    @Override
    public void close() {
        try {
            server.close();
            acceptor.join(2000); // the port is released once the acceptor leaves accept()
        } catch (IOException ignored) {
            // already closed
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (CloudServer.class) {
            if (String.valueOf(port()).equals(System.getProperty("https.proxyPort"))) {
                restore("https.proxyHost", previousProxyHost);
                restore("https.proxyPort", previousProxyPort);
            }
        }
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    // ---------------------------------------------------------------- bookkeeping API for tests

    public synchronized void addAccount(String uuid) {
        accounts.putIfAbsent(uuid, new LinkedHashMap<>());
    }

    /** An account with its server keys, paid until expiresAt (ms; 0 = never paid). */
    public synchronized void addAccount(String uuid, long expiresAt, String... serverKeys) {
        addAccount(uuid);
        keys.put(uuid, List.of(serverKeys));
        expiries.put(uuid, expiresAt);
    }

    /** Opens a pairing session and returns its code: 32 lowercase hex characters. */
    public synchronized String openPairSession() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder code = new StringBuilder();
        for (byte value : bytes) {
            code.append(String.format("%02x", value));
        }
        pairSessions.put(code.toString(), null);
        return code.toString();
    }

    /** The uuid that claimed the session, or null while open or for an unknown code. */
    public synchronized String pairSessionUuid(String code) {
        return pairSessions.get(code);
    }

    /** The account's devices in registration order, or null for an unknown account. */
    public synchronized List<Device> devices(String uuid) {
        Map<String, DeviceState> devices = accounts.get(uuid);
        if (devices == null) {
            return null;
        }
        List<Device> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (DeviceState d : devices.values()) {
            list.add(new Device(d.id, d.name, d.platform, d.model, d.isOnline(now), d.revoked, d.main,
                    d.firstSeen, d.lastSeen, d.rx, d.tx));
        }
        return list;
    }

    private static final class DeviceState {
        final String id;
        final long firstSeen;
        String name = "";
        String platform = "";
        String model = "";
        boolean online;
        int interval;
        long lastSeen;
        long rx;
        long tx;
        boolean revoked;
        boolean main;

        DeviceState(String id, long now) {
            this.id = id;
            this.firstSeen = now;
        }

        /** Online if the last heartbeat said so and came within two intervals. */
        boolean isOnline(long now) {
            return online && now - lastSeen <= 2000L * interval;
        }
    }

    // ---------------------------------------------------------------- API: method + path dispatch

    /** A non-200 reply; its body is always {}. */
    private static final class Status extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private interface Handler {
        JSONObject handle(Matcher path, Map<String, String> query, JSONObject body) throws JSONException;
    }

    private record Route(String method, Pattern path, Handler handler) {}

    // To add an endpoint, add a route; groups in the pattern are handed to the handler.
    private final List<Route> routes = List.of(
            new Route("POST", Pattern.compile("/api/devices/heartbeat"), this::heartbeat),
            new Route("GET", Pattern.compile("/api/devices/([^/]+)"), this::listDevices),
            new Route("POST", Pattern.compile("/api/devices/([^/]+)/action"), this::deviceAction),
            new Route("POST", Pattern.compile("/api/pair"), (path, query, body) -> new JSONObject().put("code", openPairSession())),
            new Route("GET", Pattern.compile("/api/pair/([^/]+)"), this::pollPair),
            new Route("POST", Pattern.compile("/api/pair/([^/]+)/claim"), this::claimPair),
            new Route("GET", Pattern.compile("/api/update"), this::updateInfo),
            new Route("GET", Pattern.compile("/download/update.apk"), this::updatePackage),
            new Route("GET", Pattern.compile("/api/account/([^/]+)/keys"), (path, query, body) ->
                    new JSONObject().put("keys", new JSONArray(accountKeys(path.group(1))))),
            new Route("GET", Pattern.compile("/api/sub/([^/]+)"), (path, query, body) -> new Bytes(Base64.getEncoder()
                    .encode(String.join("\n", accountKeys(path.group(1))).getBytes(StandardCharsets.UTF_8)))),
            new Route("GET", Pattern.compile("/api/subscription/([^/]+)"), this::subscription),
            new Route("POST", Pattern.compile("/api/trial"), this::trial),
            new Route("POST", Pattern.compile("/api/purchase"), (path, query, body) -> {
                required(body, "token"); // the store's purchase token (the billing stand-in's)
                return extend(body.optString("uuid", null), 30);
            }));

    // The published app version (null before publishUpdate) and its package, guarded by "this".
    private JSONObject update;
    private byte[] updateApk;

    /** Publishes an app version at /api/update, its package at its url; sha256 is served as given. */
    public synchronized void publishUpdate(int versionCode, String versionName, byte[] apk, String sha256, String notes) {
        try {
            update = new JSONObject().put("version_code", versionCode).put("version_name", versionName)
                    .put("url", "https://" + HOST + "/download/update.apk").put("sha256", sha256).put("size", apk.length)
                    .put("notes", notes);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        updateApk = apk;
    }

    /** GET /api/update: {version_code, version_name, url, sha256, size, notes}; 404 before a version is published. */
    private JSONObject updateInfo(Matcher path, Map<String, String> query, JSONObject body) {
        if (update == null) {
            throw new Status(404);
        }
        return update;
    }

    /** GET /download/update.apk: the published package's bytes. */
    private JSONObject updatePackage(Matcher path, Map<String, String> query, JSONObject body) {
        updateInfo(path, query, body);
        return new Bytes(updateApk);
    }

    /** A reply body of raw bytes instead of JSON. */
    private static final class Bytes extends JSONObject {
        final byte[] bytes;

        Bytes(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /** Returns the status and JSON body for one request. */
    private synchronized Reply dispatch(String method, String target, byte[] body) {
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Map<String, String> query = new HashMap<>();
        if (question >= 0) {
            for (String pair : target.substring(question + 1).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        try {
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(method) && matcher.matches()) {
                    JSONObject json;
                    try {
                        json = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
                    } catch (JSONException e) {
                        throw new Status(400);
                    }
                    return new Reply(200, route.handler.handle(matcher, query, json));
                }
            }
            return new Reply(404, new JSONObject());
        } catch (Status status) {
            return new Reply(status.code, new JSONObject());
        } catch (JSONException | RuntimeException e) {
            return new Reply(500, new JSONObject());
        }
    }

    private record Reply(int status, JSONObject body) {}

    private Map<String, DeviceState> account(String uuid) {
        Map<String, DeviceState> devices = accounts.get(uuid);
        if (devices == null) {
            throw new Status(404);
        }
        return devices;
    }

    private static String required(JSONObject body, String key) {
        String value = body.optString(key);
        if (value.isEmpty()) {
            throw new Status(400);
        }
        return value;
    }

    private List<String> accountKeys(String path) {
        String uuid = decode(path);
        account(uuid);
        return keys.getOrDefault(uuid, List.of());
    }

    /** GET /api/subscription/{uuid}: {expires_at}; 402 when not paid or expired. */
    private JSONObject subscription(Matcher path, Map<String, String> query, JSONObject body) throws JSONException {
        String uuid = decode(path.group(1));
        account(uuid);
        long expiresAt = expiries.getOrDefault(uuid, 0L);
        if (expiresAt <= System.currentTimeMillis()) {
            throw new Status(402);
        }
        return new JSONObject().put("expires_at", expiresAt);
    }

    /** POST /api/trial {device, uuid?}: 3 days for the account, or a new one; once per device, then 409. */
    private JSONObject trial(Matcher path, Map<String, String> query, JSONObject body) throws JSONException {
        String device = required(body, "device");
        if (trialDevices.contains(device)) {
            throw new Status(409);
        }
        JSONObject reply = extend(body.optString("uuid", null), 3);
        trialDevices.add(device);
        return reply;
    }

    /** Adds days to uuid's paid time (from now if it ran out), or makes a new account for null; {uuid}. */
    private JSONObject extend(String uuid, int days) throws JSONException {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            addAccount(uuid);
        }
        account(uuid);
        long now = System.currentTimeMillis();
        expiries.put(uuid, Math.max(now, expiries.getOrDefault(uuid, 0L)) + days * 86_400_000L);
        return new JSONObject().put("uuid", uuid);
    }

    /** POST /api/devices/heartbeat {uuid, device, platform, name, model, online, interval, session, rx, tx}. */
    private JSONObject heartbeat(Matcher path, Map<String, String> query, JSONObject body) throws JSONException {
        Map<String, DeviceState> devices = account(required(body, "uuid"));
        String id = required(body, "device");
        long now = System.currentTimeMillis();
        DeviceState device = devices.get(id);
        if (device == null) {
            if (devices.size() >= MAX_DEVICES) {
                throw new Status(402);
            }
            device = new DeviceState(id, now);
            device.main = devices.isEmpty();
            devices.put(id, device);
        }
        device.name = body.optString("name", device.name);
        device.platform = body.optString("platform", device.platform);
        device.model = body.optString("model", device.model);
        device.online = body.optBoolean("online");
        device.interval = body.optInt("interval", 60);
        device.lastSeen = now;
        device.rx = body.optLong("rx", device.rx);
        device.tx = body.optLong("tx", device.tx);
        return new JSONObject().put("revoked", device.revoked).put("main", device.main && !device.revoked);
    }

    /** GET /api/pair/{code}: {"uuid": the account that claimed it, or null while open}. */
    private JSONObject pollPair(Matcher path, Map<String, String> query, JSONObject body) throws JSONException {
        if (!pairSessions.containsKey(path.group(1))) {
            throw new Status(404);
        }
        String uuid = pairSessions.get(path.group(1));
        return new JSONObject().put("uuid", uuid == null ? JSONObject.NULL : uuid);
    }

    /** GET /api/devices/{uuid}?device=hash. */
    private JSONObject listDevices(Matcher path, Map<String, String> query, JSONObject body) throws JSONException {
        Map<String, DeviceState> devices = account(decode(path.group(1)));
        DeviceState requester = devices.get(query.getOrDefault("device", ""));
        if (requester == null) {
            throw new Status(403);
        }
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        for (DeviceState d : devices.values()) {
            list.put(new JSONObject().put("id", d.id).put("name", d.name).put("platform", d.platform)
                    .put("model", d.model).put("online", d.isOnline(now)).put("revoked", d.revoked)
                    .put("current", d == requester).put("main", d.main).put("first_seen", d.firstSeen)
                    .put("last_seen", d.lastSeen).put("rx", d.rx).put("tx", d.tx));
        }
        return new JSONObject().put("devices", list).put("revoked", requester.revoked).put("main", requester.main);
    }

    /** POST /api/devices/{uuid}/action {device, target, action, name?}. */
    private JSONObject deviceAction(Matcher path, Map<String, String> query, JSONObject body) throws JSONException {
        Map<String, DeviceState> devices = account(decode(path.group(1)));
        DeviceState requester = devices.get(body.optString("device"));
        if (requester == null || requester.revoked) {
            throw new Status(403);
        }
        String action = body.optString("action");
        if (action.equals("logout")) {
            devices.remove(requester.id);
            return new JSONObject();
        }
        if (!List.of("rename", "revoke", "make_main", "remove").contains(action)) {
            throw new Status(400);
        }
        DeviceState target = devices.get(body.optString("target"));
        if (target == null) {
            throw new Status(404);
        }
        switch (action) {
            case "rename" -> target.name = required(body, "name");
            case "revoke" -> {
                target.revoked = true;
                target.main = false;
            }
            case "make_main" -> {
                if (!requester.main) {
                    throw new Status(403);
                }
                if (target.revoked) {
                    throw new Status(400);
                }
                devices.values().forEach(d -> d.main = false);
                target.main = true;
            }
            default -> devices.remove(target.id); // remove
        }
        return new JSONObject();
    }

    /** POST /api/pair/{code}/claim {uuid, device}. */
    private JSONObject claimPair(Matcher path, Map<String, String> query, JSONObject body) {
        String code = decode(path.group(1));
        if (!pairSessions.containsKey(code)) {
            throw new Status(404);
        }
        String uuid = body.optString("uuid");
        Map<String, DeviceState> devices = accounts.get(uuid);
        DeviceState device = devices == null ? null : devices.get(body.optString("device"));
        if (device == null || device.revoked) {
            throw new Status(403);
        }
        if (pairSessions.get(code) != null) {
            throw new Status(409);
        }
        pairSessions.put(code, uuid);
        return new JSONObject();
    }

    // ---------------------------------------------------------------- proxy, TLS and HTTP/1.1

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), "cloud-stand-in-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed, or a failed accept: the loop condition decides
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(15000);
            Request request = readRequest(socket.getInputStream());
            if (request == null) {
                return;
            }
            OutputStream out = socket.getOutputStream();
            if (request.method.equals("CONNECT")) {
                if (!request.target.equalsIgnoreCase(HOST + ":443")) {
                    write(out, new Reply(502, new JSONObject()));
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                try (SSLSocket tls = (SSLSocket) serverTls.getSocketFactory()
                        .createSocket(socket, HOST, socket.getPort(), true)) {
                    tls.setUseClientMode(false);
                    tls.startHandshake();
                    Request inner = readRequest(tls.getInputStream());
                    if (inner != null) {
                        write(tls.getOutputStream(), dispatch(inner.method, inner.target, inner.body));
                    }
                }
                return;
            }
            String target = request.target;
            if (target.regionMatches(true, 0, "http://", 0, 7)) {
                int slash = target.indexOf('/', 7);
                String authority = slash < 0 ? target.substring(7) : target.substring(7, slash);
                if (!authority.equalsIgnoreCase(HOST) && !authority.equalsIgnoreCase(HOST + ":80")) {
                    write(out, new Reply(502, new JSONObject()));
                    return;
                }
                target = slash < 0 ? "/" : target.substring(slash);
            }
            write(out, dispatch(request.method, target, request.body));
        } catch (IOException ignored) {
            // the client went away or the TLS handshake failed
        }
    }

    private record Request(String method, String target, byte[] body) {}

    /** Reads a request line, headers and a Content-Length body; null on EOF. Unbuffered on purpose. */
    private static Request readRequest(InputStream in) throws IOException {
        String requestLine = readLine(in);
        while (requestLine != null && requestLine.isEmpty()) {
            requestLine = readLine(in);
        }
        if (requestLine == null) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length != 3) {
            throw new IOException("bad request line: " + requestLine);
        }
        int length = 0;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] body = in.readNBytes(length);
        if (body.length != length) {
            throw new IOException("truncated body");
        }
        return new Request(parts[0].toUpperCase(Locale.ROOT), parts[1], body);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            if (b == '\n') {
                String text = line.toString(StandardCharsets.ISO_8859_1);
                return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
            }
            if (line.size() > 16384) {
                throw new IOException("line too long");
            }
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void write(OutputStream out, Reply reply) throws IOException {
        byte[] body = reply.body instanceof Bytes raw ? raw.bytes : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                + "Content-Type: " + (reply.body instanceof Bytes ? "application/octet-stream" : "application/json; charset=utf-8") + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        return switch (status) {
            case 200 -> "OK";
            case 400 -> "Bad Request";
            case 402 -> "Payment Required";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 409 -> "Conflict";
            case 502 -> "Bad Gateway";
            default -> "Internal Server Error";
        };
    }

    /** Percent-decoding in which '+' stays a plus (hashes, codes and uuids never hold spaces). */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * TLS from the first provider that offers it: the JDK's on a plain JVM, Conscrypt under
     * Robolectric (which puts Conscrypt first; the JDK's own TLS then fails to initialise there).
     */
    private static SSLContext newTlsContext() throws GeneralSecurityException {
        return SSLContext.getInstance("TLS");
    }

    /** The key pair and self-signed certificate for cloud.example, made once with keytool. */
    private static synchronized KeyStore keyStore() throws IOException, GeneralSecurityException {
        if (keyStore != null) {
            return keyStore;
        }
        Path directory = Files.createTempDirectory("cloud-stand-in");
        Path file = directory.resolve("cloud.p12");
        String password = new String(PASSWORD);
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-alias", "cloud", "-dname", "CN=" + HOST,
                "-ext", "SAN=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", password, "-keypass", password)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            store.load(in, PASSWORD);
        } finally {
            Files.deleteIfExists(file);
            Files.deleteIfExists(directory);
        }
        keyStore = store;
        return store;
    }
}
