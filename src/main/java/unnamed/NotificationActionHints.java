package unnamed;

import android.app.Notification;

/** Notification.Action.Builder hint setters. */
public abstract class NotificationActionHints {

    public static void applyEmphasisHint(Notification.Action.Builder builder) {
        // Each helper sets its hint on the given builder to 0.
        hint(builder, "setEmphasisHint", 0);
    }

    public static void applyStyleHint(Notification.Action.Builder builder) {
        hint(builder, "setStyleHint", 0);
    }

    /** builder.name(value), a hint setter of API 37; nothing where the platform lacks it. */
    private static void hint(Notification.Action.Builder builder, String name, int value) {
        try {
            builder.getClass().getMethod(name, int.class).invoke(builder, value);
        } catch (NoSuchMethodException e) {
            // below API 37
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
