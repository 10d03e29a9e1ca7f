package valvivan.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static valvivan.ru.AppScreen.click;
import static valvivan.ru.AppScreen.launch;
import static valvivan.ru.AppScreen.await;
import static valvivan.ru.AppScreen.texts;
import static valvivan.ru.AppScreen.type;
import static valvivan.ru.VpnTestSupport.UUID;
import static valvivan.ru.VpnTestSupport.context;
import static valvivan.ru.VpnTestSupport.key;
import static valvivan.ru.VpnTestSupport.storeAccount;

import billing.Billing;
import cloud.CloudServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CloudDeviceClient;
import unnamed.KeyManager;
import unnamed.ServerNames;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;

/** The account screens through MainActivity and the cloud stand-in: uuid entry (J2), purchase and trial (J3), keys tab (J4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-w411dp-h891dp")
public class AccountFlowTest {
    /**
     * A fresh server for each test, so accounts added in one test are not seen by the next.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
    }

    @After
    public void tearDown() {
        // Closed after each test, whether it passed or failed.
        cloud.close();
    }

    @Test
    public void uuidEntryStoresTheAccountsKeys() throws Exception {
        String key = key("JP", 443);
        cloud.addAccount(UUID, 0, key);
        MainActivity activity = launch();
        // An empty label matches any text field, since every string contains "". So the first
        // field on the screen gets the text.
        type(activity, "", "unknown");
        click(activity, "Войти");
        await(activity, "Аккаунт не найден"::equals);
        // After the failed lookup the uuid screen stays, with its title still shown.
        assertTrue(texts(activity).contains(context().getString(R.string.uuid_title)));
        type(activity, "", UUID);
        click(activity, "Войти");
        await(activity, "VALVIVAN"::equals);
        // The stored keys are exactly the single key the account was given.
        assertEquals(List.of(key), new KeyManager(context()).keys());
    }

    @Test
    public void aPairingCodeClaimedByAnotherDeviceSignsIn() throws Exception {
        String key = key("JP", 443);
        cloud.addAccount(UUID, 0, key);
        MainActivity activity = launch();
        await(activity, text -> text.startsWith("dbooster-pair:"));
        // The screen shows the pairing code as a text starting with "dbooster-pair:". The code is
        // what follows that prefix.
        String code = texts(activity).stream().filter(text -> text.startsWith("dbooster-pair:")).findFirst().orElseThrow();
        // another device of the account claims it
        JSONObject other = new JSONObject().put("uuid", UUID).put("device", "tv");
        // Both requests are sent as device "tv" of the same uuid, the heartbeat before the claim.
        CloudDeviceClient.request("POST", "https://cloud.example/api/devices/heartbeat", other);
        CloudDeviceClient.request("POST", "https://cloud.example/api/pair/" + code.substring("dbooster-pair:".length()) + "/claim", other);
        await(activity, "VALVIVAN"::equals);
        assertEquals(List.of(key), new KeyManager(context()).keys());
    }

    @Test
    public void payStaysUnpaidAndTheTrialIsIssuedOnce() throws Exception {
        MainActivity activity = launch();
        click(activity, "Купить подписку");
        // Billing.paid is false here, so the payment fails.
        click(activity, "Оплатить");
        await(activity, "Оплата не прошла"::equals);
        click(activity, "Попробовать бесплатно");
        await(activity, context().getString(R.string.uuid_issued_title)::equals);
        click(activity, "Войти");
        await(activity, "VALVIVAN"::equals);
        // The uuid issued for the trial is read from the "account" preferences, and the server
        // must have devices recorded for it.
        assertNotNull(cloud.devices(context().getSharedPreferences("account", 0).getString("uuid", null)));
        await(activity, text -> text.startsWith("Подписка до"));
        click(activity, "Подписка до");
        await(activity, text -> text.startsWith("Активна до"));
        click(activity, "Попробовать бесплатно");
        // A second trial request is refused, and the trial button disappears.
        await(activity, "Пробный период уже использован"::equals);
        assertFalse(texts(activity).contains("Попробовать бесплатно"));
    }

    @Test
    public void aPaidPurchaseEndsPaymentRequired() throws Exception {
        cloud.addAccount(UUID, 0);
        storeAccount(key("JP", 443));
        // Billing.paid is a static flag. The finally block restores false so later tests see the
        // unpaid default.
        Billing.paid = true;
        try {
            MainActivity activity = launch();
            click(activity, "Подписка");
            await(activity, "Подписка не оплачена"::equals);
            click(activity, "Оплатить");
            await(activity, text -> text.startsWith("Активна до"));
        } finally {
            Billing.paid = false;
        }
    }

    @Test
    public void keysTabSelectsAddsAndDeletes() throws Exception {
        // The keys are one per country, all on port 443. jp and us are stored locally, and ch
        // lives in the "full" account.
        String jp = key("JP", 443), us = key("US", 443), ch = key("CH", 443), gb = key("GB", 443);
        storeAccount(jp, us);
        cloud.addAccount("empty", 0);
        cloud.addAccount("full", 0, ch);
        MainActivity activity = launch();
        click(activity, "Ключи");
        assertTrue(texts(activity).containsAll(List.of(ServerNames.displayName(jp), ServerNames.displayName(us))));
        // Clicking a key's name selects it.
        click(activity, ServerNames.displayName(us));
        assertEquals(us, new KeyManager(context()).selectedKey());
        // A subscription URL with no keys adds nothing and reports "Подписка пуста".
        type(activity, "", "https://cloud.example/api/sub/empty");
        click(activity, "Добавить");
        await(activity, "Подписка пуста"::equals);
        type(activity, "", "https://cloud.example/api/sub/full");
        click(activity, "Добавить");
        await(activity, ServerNames.displayName(ch)::equals);
        // A raw key is added as it is, beside those from subscriptions.
        type(activity, "", gb);
        click(activity, "Добавить");
        await(activity, ServerNames.displayName(gb)::equals);
        // The first "Удалить" removes jp, the first stored key. The selection stays on us.
        click(activity, "Удалить");
        assertEquals(List.of(us, ch, gb), new KeyManager(context()).keys());
        assertEquals(us, new KeyManager(context()).selectedKey());
        cloud.addAccount(UUID, 0, jp);
        // Refreshing pulls the account's key jp back in, appended at the end.
        click(activity, "Обновить");
        await(activity, ServerNames.displayName(jp)::equals);
        // the keys added by hand stay beside the account's
        assertEquals(List.of(us, ch, gb, jp), new KeyManager(context()).keys());
    }
}
