package valvivan.ru;

import static valvivan.ru.VpnTestSupport.action;
import static valvivan.ru.VpnTestSupport.await;
import static valvivan.ru.VpnTestSupport.deadPort;
import static valvivan.ru.VpnTestSupport.farEnd;
import static valvivan.ru.VpnTestSupport.key;
import static valvivan.ru.VpnTestSupport.storeAccount;

import com.sun.net.httpserver.HttpServer;

import cloud.CloudServer;

import libXray.LibXray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.ConnectedState;
import unnamed.ErrorCodes;
import unnamed.VpnStateHolder;

import valvivan.ru.vpn.XrayVpnService;

/**
 * The README's start example: with an account of two keys (one far end alive, one dead) and VPN
 * consent given, starts the VPN service as the app's connect button does and prints its status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (CloudServer cloud = CloudServer.start()) {
            HttpServer alive = farEnd();
            cloud.addAccount(VpnTestSupport.UUID);
            storeAccount(key("NL", alive.getAddress().getPort()), key("US", deadPort()));
            ShadowVpnService.setPrepareResult(null);
            XrayVpnService service = Robolectric.buildService(XrayVpnService.class, action("valvivan.ru.START")).create().startCommand(0, 1).get();
            await(() -> VpnStateHolder.INSTANCE.state.getValue() == ConnectedState.INSTANCE);
            System.out.println("status: " + service.getString(R.string.status_connected));
            System.out.println("server: " + service.activeServer);
            System.out.println("route plan: " + service.activeSelection);
            System.out.println("check inbounds: " + ErrorCodes.activePorts);
            System.out.println("libXray outbounds: " + new org.json.JSONObject(LibXray.runningConfig()).getJSONArray("outbounds").length());
            service.stopTunnel();
            alive.stop(0);
        }
    }
}
