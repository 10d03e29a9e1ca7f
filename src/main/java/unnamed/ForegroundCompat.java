/*
 * Makes a service a foreground service that shows the notification under the given service type
 * flags.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

/** startForeground with a service type, API 29 and 34. */
public final class ForegroundCompat {

    public static void startForegroundApi34(Service service, Notification notification, int type) {
        // Both methods use notification id 1, so either call shows or replaces the same
        // notification.
        service.startForeground(1, notification, type);
    }

    public static void startForegroundApi29(Service service, Notification notification, int type) {
        service.startForeground(1, notification, type);
    }
}
