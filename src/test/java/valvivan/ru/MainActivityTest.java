/*
 * Starts MainActivity as a launcher does and checks what the user sees: the first screen, the
 * connect button following the VPN service, back navigation, and the background colour of each
 * display mode. Before each test, an account with one NL key and a fixed expiry is stored, and the
 * shared VPN state is reset to stopped. So launch opens the home tab unless a test clears the
 * account. Each test works only through AppScreen's helpers, the stored preferences and the static
 * VpnStateHolder.
 */
package valvivan.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valvivan.ru.AppScreen.await;
import static valvivan.ru.AppScreen.back;
import static valvivan.ru.AppScreen.click;
import static valvivan.ru.AppScreen.launch;
import static valvivan.ru.AppScreen.settle;
import static valvivan.ru.AppScreen.texts;
import static valvivan.ru.VpnTestSupport.context;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.ConnectedState;
import unnamed.ErrorState;
import unnamed.StatusStopped;
import unnamed.UiHelpers;
import unnamed.VpnStateHolder;

/** The app as started from the launcher: account screen or home tab (J1), connect button (J5), back (J12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-w411dp-h891dp")
public class MainActivityTest {
    /**
     * Written as expires_at before each test. The home tab shows it through UiHelpers.formatDate.
     */
    private static final long EXPIRY = 1893456000000L;

    @Before
    public void stopped() {
        VpnTestSupport.storeAccount(VpnTestSupport.key("NL", 443));
        // commit writes synchronously, so the activity launched right after reads the value.
        context().getSharedPreferences("account", 0).edit().putLong("expires_at", EXPIRY).commit();
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
    }

    @Test
    public void startsOnAccountScreenOrHomeTab() throws InterruptedException {
        assertTrue(texts(launch()).containsAll(java.util.List.of("VALVIVAN", "Подписка до " + UiHelpers.formatDate(EXPIRY), "Подключить", "Отключено", "Автовыбор сервера")));
        // With the account preferences cleared, the next launch opens the uuid screen instead of
        // the home tab.
        context().getSharedPreferences("account", 0).edit().clear().commit();
        MainActivity account = launch();
        java.util.List<String> fresh = texts(account);
        assertTrue(fresh.contains(context().getString(R.string.uuid_title)));
        assertFalse(fresh.contains("VALVIVAN"));
        // no cloud here: the pairing line shows the app's error text, not Compose's one of the same name
        await(account, "Что-то пошло не так"::equals);
        // The stored language EN switches the same error line to English on the next launch.
        context().getSharedPreferences("valvivan", 0).edit().putString("language", "EN").commit();
        await(launch(), "Something went wrong"::equals);
    }

    @Test
    public void connectButtonFollowsTheService() {
        MainActivity activity = launch();
        // A null prepare result means no consent dialog is needed, so the click starts the service
        // directly with the START action.
        ShadowVpnService.setPrepareResult(null);
        click(activity, "Подключить");
        assertEquals("valvivan.ru.START", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        // The button and status text follow the shared state, which is set here by hand.
        VpnStateHolder.INSTANCE.state.setValue(ConnectedState.INSTANCE);
        settle();
        assertTrue(texts(activity).contains("Подключено"));
        click(activity, "Отключить");
        assertEquals("valvivan.ru.STOP", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        // An error state shows its message after "Ошибка: ".
        VpnStateHolder.INSTANCE.state.setValue(new ErrorState("нет сети"));
        settle();
        assertTrue(texts(activity).contains("Ошибка: нет сети"));
        Intent consent = new Intent("android.net.vpn.consent");
        // With a consent intent as the prepare result, Подключить starts that intent for a result
        // instead of the service.
        ShadowVpnService.setPrepareResult(consent);
        click(activity, "Подключить");
        assertEquals(consent.getAction(), shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backReturnsToTheHomeTab() {
        MainActivity activity = launch();
        click(activity, "Настройки");
        assertFalse(texts(activity).contains("VALVIVAN"));
        // The system back from settings returns to the home tab, just as the screen's own Назад
        // does from the server choice below.
        back(activity);
        assertTrue(texts(activity).contains("VALVIVAN"));
        click(activity, "Автовыбор сервера");
        assertFalse(texts(activity).contains("VALVIVAN"));
        click(activity, "Назад");
        assertTrue(texts(activity).contains("VALVIVAN"));
    }

    /** J1: the stored display mode paints its scheme's background behind every tab: dark, or light. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displayModePaintsTheBackground() {
        for (String mode : new String[]{"DARK", "LIGHT"}) {
            context().getSharedPreferences("valvivan", 0).edit().putString("display_mode", mode).commit();
            MainActivity activity = launch();
            for (String tab : new String[]{"Главная", "Ключи", "Настройки"}) {
                click(activity, tab);
                // One pixel near the left edge, low in the window, is sampled. A luminance below
                // 0.5 is expected only for DARK. The message names the mode and tab that failed.
                assertEquals(mode + " " + tab, mode.equals("DARK"), Color.luminance(AppScreen.picture(activity).getPixel(4, 880)) < 0.5f);
            }
        }
    }
}
