/*
 * Runs XrayVpnService under Robolectric against the live LibXray core, a local HTTP server as the
 * reachable far end, and CloudServer as the device API. Each test stores keys, starts the service
 * with an intent action, and polls with await until the shared VpnStateHolder reaches the expected
 * state. It then inspects the running config, the fields recorded by the VPN builder shadow and
 * the cloud's device records. setUp resets the state and grants VPN consent. tearDown destroys
 * every started controller, stops the core and closes both servers, so no tunnel or proxy setting
 * carries over to the next test.
 */
package valvivan.ru.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valvivan.ru.VpnTestSupport.UUID;
import static valvivan.ru.VpnTestSupport.action;
import static valvivan.ru.VpnTestSupport.await;
import static valvivan.ru.VpnTestSupport.context;
import static valvivan.ru.VpnTestSupport.deadPort;
import static valvivan.ru.VpnTestSupport.farEnd;
import static valvivan.ru.VpnTestSupport.key;
import static valvivan.ru.VpnTestSupport.storeAccount;

import com.sun.net.httpserver.HttpServer;

import cloud.CloudServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import libXray.LibXray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.CloudDeviceClient;
import unnamed.ConnectedState;
import unnamed.ErrorCodes;
import unnamed.ErrorState;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;

import valvivan.ru.R;
import valvivan.ru.ShadowVpnBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class XrayVpnServiceTest {
    private CloudServer cloud;
    private HttpServer farEnd;
    /**
     * Every controller made by start is kept here so tearDown can destroy it even when a test
     * fails midway.
     */
    private final List<ServiceController<XrayVpnService>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        cloud.addAccount(UUID);
        farEnd = farEnd();
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        started.forEach(ServiceController::destroy);
        // Stops the core through LibXray's JSON call as well, in case a service did not reach its
        // own stop.
        LibXray.invoke("{\"apiVersion\":3,\"method\":\"stopXray\"}");
        farEnd.stop(0);
        cloud.close();
    }

    private ServiceController<XrayVpnService> start(String action) {
        // A null action builds the service with no intent at all, as the restart test needs.
        ServiceController<XrayVpnService> controller = Robolectric.buildService(XrayVpnService.class, action == null ? null : action(action));
        started.add(controller);
        // startCommand(0, 1) passes flags 0 and start id 1; the STOP later in the first test uses
        // start id 2.
        return controller.create().startCommand(0, 1);
    }

    /** J13, J14, J16: connect with the chosen key, check routes after connect, stop. */
    @Test
    public void startConnectsProbesRoutesAndStopTearsDown() throws Exception {
        int alive = farEnd.getAddress().getPort();
        // NL points at the live far end and US at a port from deadPort, so only NL can pass the
        // route check later.
        storeAccount(key("NL", alive), key("US", deadPort()));
        ServiceController<XrayVpnService> controller = start("valvivan.ru.START");
        String[] first = new String[1]; // the config of the connect, before the route sync may replace it
        await(() -> (first[0] = first[0] != null ? first[0] : LibXray.runningConfig()) != null
                && VpnStateHolder.INSTANCE.state.getValue() == ConnectedState.INSTANCE);

        JSONObject config = new JSONObject(first[0]);
        JSONObject proxy = config.getJSONArray("outbounds").getJSONObject(0);
        assertEquals("proxy", proxy.getString("tag"));
        // The proxy outbound points at the live NL port.
        assertEquals(alive, proxy.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getInt("port"));
        JSONArray inbounds = config.getJSONArray("inbounds");
        assertEquals("check-0", inbounds.getJSONObject(1).getString("tag"));
        assertEquals("127.0.0.1", inbounds.getJSONObject(2).getString("listen"));
        JSONArray rules = config.getJSONObject("routing").getJSONArray("rules");
        assertEquals("dns-out", rules.getJSONObject(2).getString("outboundTag"));
        assertEquals("block", rules.getJSONObject(3).getString("outboundTag"));
        assertEquals("bittorrent", rules.getJSONObject(4).getJSONArray("protocol").getString(0));
        // The last rule sends the remaining traffic to the main balancer. The later wait for
        // balancerTag to vanish shows this rule belongs to the plan with the pair.
        assertEquals("main", rules.getJSONObject(rules.length() - 1).getString("balancerTag"));
        assertEquals("https://dns.example/dns-query", config.getJSONObject("dns").getJSONArray("servers").getString(0));
        assertTrue(ShadowVpnBuilder.field("mAddresses").startsWith("[172.19.0.1/30, fdfe:dcba:9876:"));

        // The route sync after connect finds only NL alive and switches to a plan without the pair.
        await(() -> context().getSharedPreferences("valvivan", 0).getStringSet("alive_locations_NORMAL", null) != null);
        assertEquals(Set.of("NL"), context().getSharedPreferences("valvivan", 0).getStringSet("alive_locations_NORMAL", null));
        // In the plan without the pair there is no balancer rule, so balancerTag disappears from
        // the running config.
        await(() -> !LibXray.runningConfig().contains("balancerTag"));

        // J18: the traffic poll reports the device online.
        await(() -> !cloud.devices(UUID).isEmpty() && cloud.devices(UUID).get(0).online());

        // The STOP intent goes to the same service instance with start id 2, so it acts on the
        // running tunnel.
        controller.withIntent(action("valvivan.ru.STOP")).startCommand(0, 2);
        await(() -> VpnStateHolder.INSTANCE.state.getValue() == StatusStopped.INSTANCE && !cloud.devices(UUID).get(0).online());
        assertNull(LibXray.runningConfig());
        // No ports are left registered in ErrorCodes.activePorts after the stop.
        assertTrue(ErrorCodes.activePorts.isEmpty());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** J13: a stored device-limit flag that the cloud confirms refuses the connect. */
    @Test
    public void storedLimitConfirmedByCloudRefusesConnect() throws Exception {
        storeAccount(key("NL", farEnd.getAddress().getPort()));
        // Fills the account with MAX_DEVICES other devices through the client the app itself uses,
        // so the cloud refuses a new one with 402.
        for (int device = 0; device < CloudServer.MAX_DEVICES; device++) {
            CloudDeviceClient.request("POST", "https://cloud.example/api/devices/heartbeat",
                    new JSONObject().put("uuid", UUID).put("device", "other-" + device).put("platform", "android").put("name", "d"));
        }
        // The limit_for flag in the devices preferences names this account. With the cloud
        // confirming the full list, the connect must fail before the core starts.
        context().getSharedPreferences("devices", 0).edit().putString("limit_for", UUID).commit();
        start("valvivan.ru.START");
        await(() -> VpnStateHolder.INSTANCE.state.getValue() instanceof ErrorState);
        // The 10 in the message matches CloudServer.MAX_DEVICES.
        assertEquals(context().getString(R.string.devices_limit_error, 10), ((ErrorState) VpnStateHolder.INSTANCE.state.getValue()).message);
        assertNull(LibXray.runningConfig());
    }

    /** J13: with no keys the connect fails with an error status. */
    @Test
    public void noKeysGivesErrorStatus() throws Exception {
        start("valvivan.ru.START");
        await(() -> VpnStateHolder.INSTANCE.state.getValue() instanceof ErrorState);
        assertEquals(context().getString(R.string.error_no_servers_in_key), ((ErrorState) VpnStateHolder.INSTANCE.state.getValue()).message);
    }

    /** J15: a system restart reconnects only with a default server, else the service stops. */
    @Test
    public void systemRestartNeedsADefaultServer() throws Exception {
        // With no intent and no stored account, the service is expected to stop itself at once.
        ServiceController<XrayVpnService> controller = start(null);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        storeAccount(key("NL", farEnd.getAddress().getPort()));
        // android.net.VpnService is the value of VpnService.SERVICE_INTERFACE. With a stored key,
        // this start must connect.
        start("android.net.VpnService");
        await(() -> VpnStateHolder.INSTANCE.state.getValue() == ConnectedState.INSTANCE);
    }

    /** J14: a revoke tears the tunnel down like STOP. */
    @Test
    public void revokeStops() throws Exception {
        storeAccount(key("NL", farEnd.getAddress().getPort()));
        ServiceController<XrayVpnService> controller = start("valvivan.ru.START");
        await(() -> VpnStateHolder.INSTANCE.state.getValue() == ConnectedState.INSTANCE);
        // onRevoke is called directly, standing in for the system withdrawing the VPN.
        controller.get().onRevoke();
        await(() -> VpnStateHolder.INSTANCE.state.getValue() == StatusStopped.INSTANCE);
        assertNull(LibXray.runningConfig());
    }
}
