/*
 * Splits the VPN notification channel setup into static steps: newChannel makes the channel, and
 * each other method changes one of its settings.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The quiet, low-importance channel of the VPN notification (API 26). */
public final class NotificationHelper {
    /**
     * The id the channel is created under; notifications must name the same id to land on it.
     */
    public static final String CHANNEL_ID = "vpn";

    public static void checkManager(NotificationManager manager) {
        // Fails at once with IllegalStateException when no NotificationManager was obtained.
        if (manager == null) {
            throw new IllegalStateException("no NotificationManager");
        }
    }

    /** Nothing to prepare before the channel is created. */
    public static void prepareChannel() {
    }

    public static NotificationChannel newChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureChannel(NotificationChannel channel) {
        // A null sound plus no vibration keep the channel silent.
        channel.setSound(null, null);
        channel.enableVibration(false);
    }

    public static void setChannelVisibility(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void setChannelLock(NotificationChannel channel) {
        // VISIBILITY_PUBLIC shows the whole notification on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
