package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import valvivan.ru.MainActivity;
import valvivan.ru.R;

/** Texts for the user: the VPN notification, error messages and traffic rates. */
public final class ErrorFormatter {

    /** The ongoing VPN notification; a tap opens the app. */
    public static NotificationBuilder builderFor(Context context) {
        NotificationBuilder builder = new NotificationBuilder(context, NotificationHelper.CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_shield)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return builder;
    }

    public static String formatError(Exception error, Context context) {
        return format(error, context);
    }

    /** The core's string resource when it has one, else the message, else the generic error text. */
    public static String format(Throwable error, Context context) {
        if (error instanceof CoreException && ((CoreException) error).messageRes != null) {
            return context.getString(((CoreException) error).messageRes);
        }
        String message = error.getMessage();
        return StringsKt.isBlank(message) ? context.getString(R.string.default_error_message) : message;
    }

    /** A rate in bytes per second, e.g. "1,2 МБ/с", with the unit in the context's language. */
    public static String formatSpeed(Context context, long bytesPerSecond) {
        return context.getString(R.string.speed_per_second, Formatter.formatShortFileSize(context, bytesPerSecond));
    }
}
