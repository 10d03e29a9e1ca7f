package valvivan.ru;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import valvivan.ru.vpn.XrayVpnService;

/** What the VPN tests share: stored keys and account, a far-end server, waiting for the service. */
public final class VpnTestSupport {
    public static final String UUID = "0f8e7d6c-5b4a-4938-8271-605f4e3d2c1b";

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A far-end proxy server that answers every request with 204, as the internet behind a live server would. */
    public static HttpServer farEnd() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A loopback port with nothing listening: a dead server. */
    public static int deadPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A vless share link to 127.0.0.1:port named with the country's flag. */
    public static String key(String country, int port) {
        String flag = new String(Character.toChars(127397 + country.charAt(0))) + new String(Character.toChars(127397 + country.charAt(1)));
        return "vless://6f1c2d3e-4a5b-4c6d-8e7f-901a2b3c4d5e@127.0.0.1:" + port + "?type=tcp&security=none#" + Uri.encode(flag + " " + country + " server");
    }

    /** Stores the keys and the account as the app does. */
    public static void storeAccount(String... keys) {
        context().getSharedPreferences("valvivan", 0).edit().putString("servers", new JSONArray(java.util.Arrays.asList(keys)).toString()).commit();
        context().getSharedPreferences("account", 0).edit().putString("uuid", UUID).commit();
    }

    public static Intent action(String action) {
        return new Intent(context(), XrayVpnService.class).setAction(action);
    }

    /** Waits for work on the service's threads, running the main looper meanwhile. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not met in time");
    }
}
