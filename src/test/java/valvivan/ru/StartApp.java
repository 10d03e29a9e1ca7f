package valvivan.ru;

import static valvivan.ru.VpnTestSupport.context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start example: launches MainActivity as a launcher does, lets it settle, saves the
 * screen to a PNG and prints the texts on it; first on a fresh install (target/start-fresh.png),
 * then with a demo account (two keys, a subscription for 30 days) stored (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        show("fresh install", "target/start-fresh.png");
        VpnTestSupport.storeAccount(VpnTestSupport.key("NL", 443), VpnTestSupport.key("US", 443));
        context().getSharedPreferences("account", 0).edit().putLong("expires_at", System.currentTimeMillis() + 30L * 86400000).commit();
        show("demo account", "target/start.png");
    }

    private static void show(String title, String file) throws Exception {
        MainActivity activity = AppScreen.launch();
        AppScreen.save(activity, file);
        System.out.println(title + ", screen saved to " + file + ":");
        for (String text : AppScreen.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
