package valvivan.ru;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import unnamed.VpnWidgetUtils;

/**
 * The app's screen. So far it asks for VPN consent when it is missing and, once given, starts
 * the VPN; the tile and widget open it when they cannot start the VPN themselves.
 */
public final class MainActivity extends ComponentActivity {
    public static int stability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            startActivityForResult(consent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            VpnWidgetUtils.startVpnService(this);
        }
    }

    /** Light or dark system bar icons. */
    public void applySystemBars(boolean dark) {
    }
}
