/*
 * Drives the settings tab through MainActivity's Compose UI and checks each choice three ways: the
 * saved preference, the text on screen, and the config or tunnel that the VPN service builds when
 * it connects again. setUp gives each test a cloud account, a local HTTP far end, two stored keys
 * pointing at it and a stopped VPN state, and tearDown destroys the service and stops the core.
 * connect() must run before reconnected(), because reconnected() feeds the START the app sent into
 * the service instance that connect() created. tap, shows and the node helpers search the
 * semantics trees of every window, so dialogs and menus count as well.
 */
package valvivan.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valvivan.ru.AppScreen.back;
import static valvivan.ru.AppScreen.click;
import static valvivan.ru.AppScreen.launch;
import static valvivan.ru.AppScreen.settle;
import static valvivan.ru.AppScreen.texts;
import static valvivan.ru.AppScreen.type;
import static valvivan.ru.VpnTestSupport.UUID;
import static valvivan.ru.VpnTestSupport.action;
import static valvivan.ru.VpnTestSupport.await;
import static valvivan.ru.VpnTestSupport.context;
import static valvivan.ru.VpnTestSupport.key;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;

import cloud.CloudServer;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import libXray.LibXray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ConnectedState;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;

import valvivan.ru.vpn.XrayVpnService;

/** The settings tab and its sections, used through MainActivity, with the VPN service on the libXray stand-in (J6–J9). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class, qualifiers = "ru-w411dp-h891dp")
public class SettingsTest {
    /**
     * The same "valvivan" preferences file that VpnTestSupport.storeAccount writes the keys into,
     * read here to check what each setting saved.
     */
    private final SharedPreferences prefs = context().getSharedPreferences("valvivan", 0);
    private CloudServer cloud;
    private HttpServer farEnd;
    private ServiceController<XrayVpnService> service;

    @Before
    public void setUp() throws Exception {
        // The account must exist on the cloud before MainActivity launches, so that the app finds
        // it signed in.
        cloud = CloudServer.start();
        cloud.addAccount(UUID);
        farEnd = VpnTestSupport.farEnd();
        int port = farEnd.getAddress().getPort();
        // Both keys point at the far end's port, so whichever server the choice selects, the
        // connection reaches a listening socket.
        VpnTestSupport.storeAccount(key("NL", port), key("RU", port));
        // VpnStateHolder is a static singleton that survives between tests, so a leftover
        // ConnectedState would let the await in connect() or reconnected() pass at once.
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
        // With a null prepare result, VpnService.prepare reports that no consent screen is needed,
        // so the service can start without a user step.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        // service is set only by connect(), and languageChoice never connects.
        if (service != null) {
            service.destroy();
        }
        // Stops the core through libXray's JSON call as well as destroying the service, so that no
        // running config is left over for the next test's LibXray.runningConfig().
        LibXray.invoke("{\"apiVersion\":3,\"method\":\"stopXray\"}");
        farEnd.stop(0);
        cloud.close();
    }

    private JSONObject connect() throws Exception {
        // startId 1 is the first start; reconnected() later passes startId 2 to the same instance.
        service = Robolectric.buildService(XrayVpnService.class, action("valvivan.ru.START")).create().startCommand(0, 1);
        // Connecting happens on the service's own threads, so this polls while running the main
        // looper, for up to 30 seconds.
        await(() -> VpnStateHolder.INSTANCE.state.getValue() == ConnectedState.INSTANCE);
        return new JSONObject(LibXray.runningConfig());
    }

    /** The START the app sent reaches the running service, which connects again: the new config. */
    private JSONObject reconnected() throws Exception {
        // Robolectric does not deliver startService to a running service, so the START the app
        // queued after the settings change is taken from the shadow and handed over by hand.
        Intent start = shadowOf(context()).getNextStartedService();
        assertEquals("valvivan.ru.START", start.getAction());
        service.get().onStartCommand(start, 0, 2);
        await(() -> VpnStateHolder.INSTANCE.state.getValue() == ConnectedState.INSTANCE);
        return new JSONObject(LibXray.runningConfig());
    }

    /** J6: a server choice is saved, shown on the home card, and reconnects: WHITELIST gives an IPv4-only tunnel. */
    @Test
    public void serverChoice() throws Exception {
        connect();
        // Before the choice changes, the tunnel carries an address containing fdfe; the WHITELIST
        // reconnect is expected to drop it.
        assertTrue(ShadowVpnBuilder.field("mAddresses").contains("fdfe"));
        MainActivity activity = launch();
        // The server row is found by the label of its current choice, then the option is picked
        // from the list it opens.
        click(activity, "Автовыбор сервера");
        click(activity, "Белые списки");
        assertEquals("WHITELIST", prefs.getString("server_choice", null));
        assertTrue(texts(activity).contains("Белые списки"));
        reconnected();
        assertFalse(ShadowVpnBuilder.field("mAddresses").contains("fdfe"));
    }

    /** J7: a DNS server is saved, shown on the settings page, and the reconnect's config uses it. */
    @Test
    public void dnsChoice() throws Exception {
        // The JSON that connect() returns is the core's running config; before any choice its dns
        // section names dns.example.
        assertTrue(connect().getJSONObject("dns").toString().contains("dns.example"));
        MainActivity activity = launch();
        click(activity, "Настройки");
        click(activity, "DNS-сервер");
        click(activity, "Google");
        assertEquals("GOOGLE", prefs.getString("dns", null));
        assertTrue(texts(activity).contains("Google"));
        String dns = reconnected().getJSONObject("dns").toString();
        // The new config must both contain the chosen resolver and no longer contain the old one,
        // so a merged list would fail.
        assertTrue(dns.contains("8.8.4.4") && !dns.contains("dns.example"));
    }

    /** J8: routing entries are saved, read back one by one after a relaunch, summed up on the settings page and land in the reconnect's direct/blocked rules and excluded apps. */
    @Test
    public void routingEntries() throws Exception {
        // A launcher activity is registered in Robolectric's package manager so that the apps list
        // shows org.example.app and ShadowVpnBuilder's getApplicationInfo check accepts it.
        ComponentName app = new ComponentName("org.example.app", "org.example.app.Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(app, launcher);
        connect();
        MainActivity activity = launch();
        click(activity, "Настройки");
        click(activity, "Маршрутизация");
        // Row n of entries goes to tab n of tabs: two direct domains, two blocked domains, then
        // two subnets.
        String[][] entries = {{"alpha.example", "beta.example"}, {"ads.example", "track.example"}, {"192.0.2.0/24", "10.77.0.0/16"}};
        String[] tabs = {"Напрямую", "Блокировка", "Подсети"};
        for (int tab = 0; tab < 3; tab++) {
            click(activity, tabs[tab]);
            for (String entry : entries[tab]) {
                type(activity, "Домен или подсеть", entry);
                // tap rather than click, because it searches every window and presses the topmost
                // clickable node whose text contains the label.
                tap("Добавить");
            }
        }
        click(activity, "Приложения");
        shows("org.example.app");
        tap("org.example.app");
        // Back, then a fresh launch, so the values shown afterwards come from what was saved and
        // not from the old screen's state.
        back(activity);
        MainActivity relaunched = launch();
        click(relaunched, "Настройки");
        // The summary counts the two direct domains and the one app ticked in the apps list.
        assertTrue(texts(relaunched).contains("Напрямую: доменов 2, приложений 1"));
        click(relaunched, "Маршрутизация");
        assertTrue(texts(relaunched).containsAll(List.of("alpha.example", "beta.example")));
        JSONObject config = reconnected();
        // Subnets entered under the third tab are expected among the direct rule's ip values;
        // domains carry a "domain:" prefix and subnets are kept as typed.
        assertTrue(values(config, "direct").containsAll(List.of("domain:alpha.example", "domain:beta.example", "192.0.2.0/24", "10.77.0.0/16")));
        assertTrue(values(config, "block").containsAll(List.of("domain:ads.example", "domain:track.example")));
        // ShadowVpnBuilder.addDisallowedApplication stores excluded apps in the builder's private
        // mConfig, so the last established builder is read by reflection.
        Object tunnel = ReflectionHelpers.getField(ShadowVpnBuilder.last, "mConfig");
        assertTrue(ReflectionHelpers.<List<String>>getField(tunnel, "disallowedApplications").contains("org.example.app"));
    }

    /** J9: rows open their dialogs, a toggle reaches the service, and a set password locks the app with lockout. */
    @Test
    public void rowsTogglesAndPasswordLock() throws Exception {
        MainActivity activity = launch();
        click(activity, "Настройки");
        click(activity, "Аккаунт");
        assertTrue(texts(activity).contains(context().getString(R.string.uuid_title)));
        back(activity);
        // This row asks for confirmation first, and only after "ОК" opens the system VPN settings,
        // which the next line checks.
        click(activity, "Постоянный VPN");
        click(activity, "ОК");
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The Mux toggle is set before connect() runs, so the connection that follows already
        // builds its first outbound with a mux section.
        click(activity, "Мультиплексирование (Mux)");
        assertTrue(prefs.getBoolean("mux", false));
        assertTrue(connect().getJSONArray("outbounds").getJSONObject(0).has("mux"));

        click(activity, "Установить пароль");
        type(activity, "Пароль", "2468");
        click(activity, "ОК");
        // Saving the password may finish after the dialog closes, so the test polls the
        // preferences instead of reading them once.
        await(() -> prefs.contains("password"));
        MainActivity locked = launch();
        // The locked launch shows the password screen, and the app's title is not on it.
        assertFalse(texts(locked).contains("VALVIVAN"));
        for (int fails = 1; fails <= 5; fails++) {
            // Tries 1 to 4 must show the wrong-password message and the fifth the 30-second wait,
            // so the lockout starts exactly at the fifth failure.
            String expected = fails < 5 ? "Неверный пароль" : "Подождите 30 с";
            type(locked, "Пароль", "1111");
            click(locked, "ОК");
            shows(expected);
        }
        // Removing the lockout deadline lets the right password be accepted at once, without
        // waiting out the 30 seconds.
        prefs.edit().remove("password_locked_until").commit();
        type(locked, "Пароль", "2468");
        click(locked, "ОК");
        shows("VALVIVAN");
    }

    /** J9: English, then Russian again, shows the app's texts in that language; System follows the device's. */
    @Test
    public void languageChoice() {
        MainActivity activity = launch();
        click(activity, "Настройки");
        click(activity, "Язык");
        click(activity, "English");
        // Each later launch reads this preference, which is why the test starts a new activity to
        // see the language change.
        assertEquals("EN", prefs.getString("language", null));
        MainActivity english = launch();
        assertTrue(texts(english).containsAll(List.of("Connect", "Disconnected", "Settings")));
        click(english, "Settings");
        click(english, "Language");
        click(english, "Русский");
        MainActivity russian = launch();
        assertTrue(texts(russian).containsAll(List.of("Подключить", "Отключено", "Настройки")));
        click(russian, "Настройки");
        click(russian, "Язык");
        click(russian, "Как в системе");
        // "+en" adds the English qualifier to the device configuration, so with the system choice
        // the next launch shows English texts.
        RuntimeEnvironment.setQualifiers("+en");
        assertTrue(texts(launch()).contains("Connect"));
    }

    /** Waits for text to show, letting frames pass (background work may end first). */
    private static void shows(String text) throws InterruptedException {
        await(() -> {
            // settle runs inside each poll so that Compose frames and recompositions happen
            // between checks, and windowTexts covers dialogs as well as the activity.
            settle();
            return windowTexts().contains(text);
        });
    }

    /** The domain and ip values of the config's rules that route to outbound. */
    private static List<String> values(JSONObject config, String outbound) throws Exception {
        List<String> found = new ArrayList<>();
        JSONArray rules = config.getJSONObject("routing").getJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            for (String field : new String[]{"domain", "ip"}) {
                JSONArray values = outbound.equals(rule.optString("outboundTag")) ? rule.optJSONArray(field) : null;
                for (int j = 0; values != null && j < values.length(); j++) {
                    found.add(values.getString(j));
                }
            }
        }
        return found;
    }

    /** Semantics nodes of every window (dialogs and menus included), topmost first. */
    private static List<SemanticsNode> nodes() {
        List<SemanticsNode> nodes = new ArrayList<>();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Walks from the last window view to the first, so nodes of a later window, such as a
        // dialog, come first in the list.
        for (int i = windows.size() - 1; i >= 0; i--) {
            // Windows without a Compose root give null and are skipped.
            RootForTest root = AppScreen.find(windows.get(i));
            if (root != null) {
                // Measuring and laying out first brings the semantics tree up to date with the
                // latest recomposition before it is read.
                root.measureAndLayoutForTest();
                nodes.addAll(SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, false));
            }
        }
        return nodes;
    }

    /** A node's texts and content descriptions. */
    private static String shown(SemanticsConfiguration config) {
        // Either property may be absent; String.valueOf and the concatenation turn both into text,
        // so contains() matches a substring of either.
        return String.valueOf(SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getText()))
                + SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getContentDescription());
    }

    private static String windowTexts() {
        StringBuilder all = new StringBuilder();
        // All nodes' texts joined into one string, used for substring checks and for the failure
        // message in tap.
        nodes().forEach(node -> all.append(shown(node.getConfig())));
        return all.toString();
    }

    /** Clicks the topmost clickable node showing text (or described so). */
    private static void tap(String text) {
        for (SemanticsNode node : nodes()) {
            AccessibilityAction<?> action = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
            // The first match in nodes() order wins, which is the topmost window's node when a
            // dialog covers the screen.
            if (action != null && shown(node.getConfig()).contains(text)) {
                ((Function0<?>) action.getAction()).invoke();
                // Lets the click's recomposition and any dialog it opens finish before the caller
                // looks at the screen again.
                settle();
                return;
            }
        }
        // Lists every visible text so that a failure shows what was on screen instead of the
        // label.
        throw new AssertionError("nothing clickable shows " + text + ": " + windowTexts());
    }
}
