package valvivan.ru;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import unnamed.BlockListStore;
import unnamed.ContextHelper;
import unnamed.DnsPreferences;
import unnamed.ScreenModel;
import unnamed.SettingsStore;
import unnamed.UiLambda;

/**
 * The app's screen, in the language chosen in the app. The tile and widget open it with the
 * CONNECT action when they cannot connect by themselves (no key or no consent yet): that counts as
 * a request to connect.
 */
public final class MainActivity extends ComponentActivity {
    public static final String CONNECT = "valvivan.ru.CONNECT";
    public static int stability;
    private final ScreenModel model = new ScreenModel();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextHelper.localize(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            request(getIntent());
        }
        SettingsStore settings = new SettingsStore(this);
        ComponentActivityKt.setContent(this, null, new UiLambda(settings, this, model, new BlockListStore(this), new DnsPreferences(this), settings));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        request(intent);
    }

    private void request(Intent intent) {
        if (CONNECT.equals(intent.getAction())) {
            model.connectRequests.setIntValue(model.connectRequests.getIntValue() + 1);
        }
    }

    /** System bar icons light on a dark theme, dark on a light one. */
    public void applySystemBars(boolean dark) {
        Window window = getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!dark);
        controller.setAppearanceLightNavigationBars(!dark);
    }
}
