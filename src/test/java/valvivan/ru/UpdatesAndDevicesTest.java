/*
 * Walks the update dialog and the devices list end to end, with a CloudServer running for each
 * test and an account with one key stored beforehand. The update test first serves bytes whose
 * SHA-256 does not match the published hash and expects a download error, then serves matching
 * bytes, grants the install permission and checks the install intent. The devices test adds
 * devices through heartbeats, then renames, disconnects, deletes, makes main, pairs and signs out,
 * each time checking both the cloud's device list and the screen. waitFor advances the main
 * looper's clock while polling, so timed work in the app runs.
 */
package valvivan.ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valvivan.ru.AppScreen.click;
import static valvivan.ru.AppScreen.launch;
import static valvivan.ru.AppScreen.texts;
import static valvivan.ru.AppScreen.type;
import static valvivan.ru.VpnTestSupport.UUID;
import static valvivan.ru.VpnTestSupport.context;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CloudDeviceClient;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;

/** The update dialog (J10) and the devices list with its actions and pairing (J11), against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-w411dp-h891dp")
public class UpdatesAndDevicesTest {
    @Before
    public void account() {
        VpnTestSupport.storeAccount(VpnTestSupport.key("NL", 443));
        // The shared VPN state is a static singleton, so it is reset to stopped before every
        // launch.
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
    }

    @Test
    public void updateDialogChecksTheDownloadAndInstalls() throws Exception {
        byte[] apk = "version 2".getBytes(StandardCharsets.UTF_8);
        // The hash always belongs to "version 2", so the first publish, whose bytes are "damaged",
        // fails the check and the second passes.
        String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        try (CloudServer cloud = CloudServer.start()) {
            cloud.publishUpdate(2, "2.0", "damaged".getBytes(StandardCharsets.UTF_8), sha256, "Быстрее и надёжнее");
            Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context(), MainActivity.class);
            // The activity is built with a launcher intent and setup(), which runs it up to
            // resumed; the controller is kept so the test can pause and resume it later.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
            MainActivity activity = controller.get();
            waitFor(() -> texts(activity).contains("Быстрее и надёжнее"));
            click(activity, "Загрузить");
            waitFor(() -> texts(activity).contains("Не удалось загрузить обновление"));
            // Republishing under the same version and hash means only the downloaded bytes differ
            // between the two tries.
            cloud.publishUpdate(2, "2.0", apk, sha256, "Быстрее и надёжнее");
            click(activity, "Загрузить");
            waitFor(() -> texts(activity).contains("Разрешите установку из этого источника"));
            click(activity, "Разрешить");
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            // After the permission is granted, pause and resume make the activity check again
            // whether it may request installs.
            controller.pause().resume();
            waitFor(() -> texts(activity).contains("Обновление готово к установке"));
            click(activity, "Установить");
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent's URI must be readable through the content resolver and must give
            // back exactly the second, matching bytes.
            assertEquals("version 2", new String(context().getContentResolver().openInputStream(install.getData()).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void devicesListActionsAndPairing() throws Exception {
        try (CloudServer cloud = CloudServer.start()) {
            cloud.addAccount(UUID);
            MainActivity activity = launch();
            // The launch registers this device with the cloud, so waiting for one device also
            // waits for the app's sign-in work to finish.
            waitFor(() -> cloud.devices(UUID).size() == 1);
            heartbeat("tv", "tv", "Телевизор", true, 1500000);
            click(activity, "Ключи");
            waitFor(() -> texts(activity).contains("Телевизор"));
            heartbeat("pc", "linux", "Ноутбук", false, 0);
            // Index 1 picks the second node labelled "Обновить", since the keys section comes
            // first.
            click(activity, "Обновить", 1); // the devices header's; the keys' comes first
            waitFor(() -> texts(activity).contains("Ноутбук"));
            // The traffic shown for the TV is rx 1500000 plus tx 1500000 / 3 = 500000, which is
            // 2000000 bytes, formatted as the app would format it.
            assertTrue(texts(activity).containsAll(List.of("Это устройство", "Был в сети: только что", "В сети", Formatter.formatFileSize(context(), 2000000))));

            click(activity, "Ноутбук");
            click(activity, "Отключить");
            click(activity, "ОК");
            // Devices are listed in the order they were added: this device at 0, the TV at 1, the
            // laptop at 2.
            waitFor(() -> cloud.devices(UUID).get(2).revoked() && texts(activity).contains("Отключено"));
            click(activity, "Удалить", 1); // the key's button comes first
            // Deleting the revoked laptop leaves two devices on the cloud.
            waitFor(() -> cloud.devices(UUID).size() == 2 && !texts(activity).contains("Ноутбук"));
            click(activity, "Телевизор");
            click(activity, "Переименовать");
            type(activity, "Название устройства", "Кухня");
            click(activity, "ОК");
            waitFor(() -> cloud.devices(UUID).get(1).name().equals("Кухня") && texts(activity).contains("Кухня"));
            click(activity, "Сделать основным");
            click(activity, "ОК");
            waitFor(() -> cloud.devices(UUID).get(1).main() && !texts(activity).contains("Сделать основным"));

            // a new device's code (its side: AccountFlowTest); this one claims it
            String code = cloud.openPairSession();
            // The code is typed with the "dbooster-pair:" prefix, the form a new device shows on
            // its screen.
            type(activity, "Код привязки", "dbooster-pair:" + code);
            click(activity, "Привязать");
            waitFor(() -> UUID.equals(cloud.pairSessionUuid(code)));

            click(activity, "Это устройство");
            click(activity, "Выйти");
            // Signing out removes this device from the cloud, leaving only the TV, and clears the
            // stored account uuid.
            waitFor(() -> cloud.devices(UUID).size() == 1 && context().getSharedPreferences("account", 0).getString("uuid", null) == null);
            AppScreen.settle(); // the recreated activity's work, before the next test resets the looper
        }
    }

    /** Waits for the cloud and the screen, running the main looper and its clock meanwhile. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds; each pass moves the looper's clock on by 50 ms,
        // so delayed tasks and timers in the app come due as real time passes.
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Sends the heartbeat a device would, creating or refreshing it on the account; tx is a third
     * of rx and the interval is 60.
     */
    private static void heartbeat(String device, String platform, String name, boolean online, long rx) throws Exception {
        CloudDeviceClient.request("POST", "https://cloud.example/api/devices/heartbeat", new JSONObject().put("uuid", UUID).put("device", device)
                .put("platform", platform).put("name", name).put("model", name).put("online", online).put("interval", 60).put("rx", rx).put("tx", rx / 3));
    }
}
