package valvivan.ru;

import static valvivan.ru.VpnTestSupport.UUID;
import static valvivan.ru.VpnTestSupport.key;

import cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start example, with the cloud stand-in up: launches MainActivity as a launcher does,
 * lets it settle, saves the screen to a PNG and prints the texts on it; first on a fresh install with
 * its pairing code (target/start-fresh.png), then signed in with the stand-in's demo account (two keys,
 * a subscription for 30 days) on the home tab (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (CloudServer cloud = CloudServer.start()) {
            MainActivity activity = AppScreen.launch();
            AppScreen.await(activity, text -> text.startsWith("dbooster-pair:"));
            show(activity, "fresh install", "target/start-fresh.png");
            cloud.addAccount(UUID, System.currentTimeMillis() + 30L * 86400000, key("NL", 443), key("US", 443));
            AppScreen.type(activity, "", UUID);
            AppScreen.click(activity, "Войти");
            AppScreen.await(activity, text -> text.startsWith("Подписка до"));
            show(activity, "demo account " + UUID, "target/start.png");
        }
    }

    private static void show(MainActivity activity, String title, String file) throws Exception {
        AppScreen.save(activity, file);
        System.out.println(title + ", screen saved to " + file + ":");
        for (String text : AppScreen.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
