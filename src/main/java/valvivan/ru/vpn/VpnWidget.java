package valvivan.ru.vpn;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import valvivan.ru.MainActivity;

import unnamed.ToggleRefused;
import unnamed.VpnWidgetUtils;
import unnamed.XrayBridge;

/** Home-screen widget: status, server and speed, with a toggle; VpnWidgetUtils draws it. */
public final class VpnWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        VpnWidgetUtils.updateWidgets(context, null);
    }

    /** The toggle starts or stops the VPN; when it cannot start (no key or no consent yet), the app opens. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("valvivan.ru.WIDGET_TOGGLE".equals(intent.getAction())) {
            if (XrayBridge.resolveVpnState(context) instanceof ToggleRefused) {
                context.startActivity(new Intent(context, MainActivity.class).setAction(MainActivity.CONNECT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        super.onReceive(context, intent);
    }
}
