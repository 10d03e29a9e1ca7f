package unnamed;

import android.app.Notification;

/** Notification.Action.Builder hint setters. */
public abstract class NotificationActionHints {

    public static void applyEmphasisHint(Notification.Action.Builder builder) {
        // Each helper sets its hint on the given builder to 0.
        builder.setEmphasisHint(0);
    }

    public static void applyStyleHint(Notification.Action.Builder builder) {
        builder.setStyleHint(0);
    }
}
