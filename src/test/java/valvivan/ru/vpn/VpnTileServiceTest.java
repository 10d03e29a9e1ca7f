/*
 * Drives the quick-settings tile service through the shared VpnStateHolder. A connecting state
 * must show as an active tile with the connecting subtitle. A click while stopped and with no
 * account must open MainActivity through the ShadowTile hook. Once an account is stored and VPN
 * consent is granted, a click must start the service with the START action.
 */
package valvivan.ru.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static valvivan.ru.VpnTestSupport.context;
import static valvivan.ru.VpnTestSupport.storeAccount;

import android.service.quicksettings.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.ConnectingState;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;

import valvivan.ru.MainActivity;
import valvivan.ru.R;
import valvivan.ru.ShadowTile;

/** J21: the quick-settings tile shows the VPN state and toggles it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTile.class)
public class VpnTileServiceTest {

    @Test
    public void showsStateAndToggles() {
        VpnTileService tileService = Robolectric.buildService(VpnTileService.class).create().get();
        VpnStateHolder.INSTANCE.state.setValue(ConnectingState.INSTANCE);
        tileService.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tileService.getQsTile().getState());
        assertEquals(context().getString(R.string.status_connecting), tileService.getQsTile().getSubtitle());

        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
        // No account is stored yet, so this click is expected to open the app rather than start
        // the service.
        tileService.onClick();
        assertEquals(Tile.STATE_INACTIVE, tileService.getQsTile().getState());
        assertEquals(MainActivity.class.getName(), shadowOf(ShadowTile.opened).getSavedIntent().getComponent().getClassName());

        storeAccount("vless://a@1.2.3.4:443#a");
        // A null prepare result makes VpnService.prepare report that consent was already given, so
        // the click can start the service without asking.
        ShadowVpnService.setPrepareResult(null);
        tileService.onClick();
        assertEquals("valvivan.ru.START", shadowOf(context()).getNextStartedService().getAction());
    }
}
