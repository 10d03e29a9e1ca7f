/*
 * Renders the home-screen widget through Robolectric's ShadowAppWidgetManager and reads its views
 * back. It checks the status text, the server name taken from the stored key's fragment, and the
 * speed line, which is hidden while stopped and shown while connected. It also sends the toggle
 * broadcast to VpnWidget and checks which activity or service action each state and consent case
 * leads to. Every test starts from a stopped state set in setUp, because the state holder is a
 * shared singleton that other tests change.
 */
package valvivan.ru.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valvivan.ru.VpnTestSupport.context;
import static valvivan.ru.VpnTestSupport.storeAccount;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.ConnectedState;
import unnamed.Speed;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;
import unnamed.VpnWidgetUtils;

import valvivan.ru.MainActivity;
import valvivan.ru.R;

/** J22 and the ticker of J18: the home-screen widget shows status, server and speed, and toggles the VPN. */
@RunWith(RobolectricTestRunner.class)
public class VpnWidgetTest {
    /**
     * The view of the one widget instance created in setUp; updates made through VpnWidgetUtils or
     * the service are read back from it.
     */
    private View widget;

    @Before
    public void setUp() {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context()));
        widget = manager.getViewFor(manager.createWidget(VpnWidget.class, R.layout.widget_vpn));
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
    }

    /**
     * Reads the current text of a TextView in the widget by id; the cast fails if the id names
     * another kind of view.
     */
    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStatusAndCleanedServerName() {
        // The fragment is Uri-encoded so the emoji, bar, doubled space and trailing dash survive
        // inside the link. The widget is expected to drop the emoji and separators and collapse
        // the spaces, giving "Frankfurt main".
        storeAccount("vless://a@1.2.3.4:443#" + Uri.encode("\uD83C\uDDE9\uD83C\uDDEA | Frankfurt  main -"));
        VpnWidgetUtils.updateWidgets(context(), null);
        assertEquals(context().getString(R.string.status_disconnected), text(R.id.widget_status));
        assertEquals("Frankfurt main", text(R.id.widget_server));
        // While stopped, the speed line is GONE rather than empty.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_speed).getVisibility());

        // With only the escaped emoji as the name, nothing is left after cleaning, and the widget
        // is expected to show "Германия" instead.
        storeAccount("vless://a@1.2.3.4:443#" + Uri.encode("\uD83C\uDDE9\uD83C\uDDEA"));
        VpnWidgetUtils.updateWidgets(context(), null);
        assertEquals("Германия", text(R.id.widget_server));
    }

    @Test
    public void tickerShowsSpeedWhileConnected() {
        VpnStateHolder.INSTANCE.state.setValue(ConnectedState.INSTANCE);
        XrayVpnService service = Robolectric.buildService(XrayVpnService.class).create().get();
        // Resetting the counters is expected to post a widget update to the main looper. idle()
        // runs that update before the assertions.
        service.resetTrafficCounters();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_speed).getVisibility());
        // Right after the reset both rates read 0. The unit is matched with .* so this check does
        // not depend on the unit text.
        assertTrue(text(R.id.widget_speed).matches("↓ 0 .*/s   ↑ 0 .*/s"));
        // J9: with Russian chosen the unit is Russian too
        context().getSharedPreferences("valvivan", 0).edit().putString("language", "RU").commit();
        // The expected 2.5 МБ/с for 2500000 and 64 кБ/с for 64000 show steps of 1000 between
        // units. The [.,] in the pattern accepts either decimal separator.
        VpnWidgetUtils.updateWidgets(context(), new Speed(2500000, 64000));
        assertTrue(text(R.id.widget_speed).matches("↓ 2[.,]5 МБ/с   ↑ 64 кБ/с"));
        service.teardown();
    }

    @Test
    public void toggleStartsTheVpnOrOpensTheApp() {
        // The four broadcasts cover each case in turn. With no account, the toggle opens
        // MainActivity. With an account but no VPN consent, it opens MainActivity again. Once
        // prepare gives null, it starts the service with START. While connected, it sends STOP.
        new VpnWidget().onReceive(context(), new Intent("valvivan.ru.WIDGET_TOGGLE"));
        assertEquals(MainActivity.class.getName(), shadowOf(context()).getNextStartedActivity().getComponent().getClassName());

        storeAccount("vless://a@1.2.3.4:443#a");
        new VpnWidget().onReceive(context(), new Intent("valvivan.ru.WIDGET_TOGGLE"));
        assertEquals(MainActivity.class.getName(), shadowOf(context()).getNextStartedActivity().getComponent().getClassName());

        ShadowVpnService.setPrepareResult(null);
        new VpnWidget().onReceive(context(), new Intent("valvivan.ru.WIDGET_TOGGLE"));
        assertEquals("valvivan.ru.START", shadowOf(context()).getNextStartedService().getAction());

        VpnStateHolder.INSTANCE.state.setValue(ConnectedState.INSTANCE);
        new VpnWidget().onReceive(context(), new Intent("valvivan.ru.WIDGET_TOGGLE"));
        assertEquals("valvivan.ru.STOP", shadowOf(context()).getNextStartedService().getAction());
    }
}
