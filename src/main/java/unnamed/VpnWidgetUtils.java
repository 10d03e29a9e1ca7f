/*
 * Helpers that fetch a view's autofill id, start the VPN service and rebuild the home-screen VPN
 * widget. updateWidgets reads the shared VPN state and turns it into status text. It derives a
 * server label from the selected key's display name by stripping flag emoji and separators, and
 * optionally shows traffic speed. It then wires the toggle and root clicks to a broadcast and to
 * the main activity, and pushes one RemoteViews to every widget instance.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import valvivan.ru.MainActivity;
import valvivan.ru.R;
import valvivan.ru.vpn.VpnWidget;
import valvivan.ru.vpn.XrayVpnService;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Widget, service and autofill helpers.
 */
public abstract class VpnWidgetUtils {

    /**
     * Returns null below API 26, where views have no autofill id.
     */
    public static AutofillHandle autofillIdOf(View view) {
        if (Build.VERSION.SDK_INT >= 26) {
            AutofillId id = ApiCompat.getAutofillId(view);
            return new AutofillHandle(id);
        }
        return null;
    }

    /**
     * Starts the VPN service, as a foreground service on API 26 and later.
     */
    public static void startVpnService(Context context) {
        Intent intent = new Intent(context, XrayVpnService.class).setAction("valvivan.ru.START");
        if (Build.VERSION.SDK_INT >= 26) {
            ApiCompat.startForegroundService(context, intent);
            return;
        }
        context.startService(intent);
    }

    /**
     * Refreshes every VPN widget with the current state, server name and speed.
     */
    public static void updateWidgets(Context context, Speed speed) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        if (instance != null) {
            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, VpnWidget.class));
            // With no widgets placed, no state is read and no views are built.
            if (appWidgetIds.length != 0) {
                // All widget strings come from the localized context, not from the caller's
                // context.
                Context widgetContext = ContextHelper.localize(context);
                VpnState state = (VpnState) VpnStateHolder.INSTANCE.state.getValue();
                ConnectedState connectedState = ConnectedState.INSTANCE;
                boolean isConnected = StringUtils.equal(state, connectedState);
                ConnectingState connectingState = ConnectingState.INSTANCE;
                // Connecting counts as active, so the toggle shows its on background while a
                // connection is still being made.
                boolean isActive = isConnected || StringUtils.equal(state, connectingState);
                RemoteViews remoteViews = new RemoteViews(widgetContext.getPackageName(), R.layout.widget_vpn);
                String string;
                // Any state other than connected, connecting or an error instance reads as
                // disconnected.
                if (StringUtils.equal(state, connectedState)) {
                    string = widgetContext.getString(R.string.status_connected);
                } else if (StringUtils.equal(state, connectingState)) {
                    string = widgetContext.getString(R.string.status_connecting);
                } else if (state instanceof ErrorState) {
                    string = widgetContext.getString(R.string.tile_error);
                } else {
                    string = widgetContext.getString(R.string.status_disconnected);
                }
                remoteViews.setTextViewText(R.id.widget_status, string);

                // The label starts from the display name of the key currently selected in
                // KeyManager.
                String serverName = ServerNames.displayName(new KeyManager(widgetContext).selectedKey());
                String emptyName = "";
                ServerLabel serverLabel;
                if (serverName != null && !StringsKt.isBlank(serverName)) {
                    StringBuilder builder = new StringBuilder();
                    // Works on code points because flag emoji lie outside the Basic Multilingual
                    // Plane and would split into surrogate pairs as chars.
                    int[] codePoints = serverName.codePoints().toArray();
                    String countryCode = null;
                    int index = 0;
                    while (index < codePoints.length) {
                        int codePoint = codePoints[index];
                        // Flag emoji made of two regional indicator symbols
                        if (127462 <= codePoint && codePoint < 127488) {
                            int next = index + 1;
                            if (next < codePoints.length) {
                                int nextCodePoint = codePoints[next];
                                if (127462 <= nextCodePoint && nextCodePoint < 127488) {
                                    if (countryCode == null) {
                                        // Subtracting 127365 turns each regional indicator into a
                                        // lowercase letter, so the pair 127465, 127466 gives "de".
                                        // Only the first flag sets the code, but every pair is
                                        // dropped from the name; a lone indicator stays in the
                                        // name.
                                        countryCode = "" + (char) (codePoint - 127365) + (char) (nextCodePoint - 127365);
                                    }
                                    index += 2;
                                    continue;
                                }
                            }
                        }
                        // Black flag followed by tag characters (subdivision flag)
                        if (codePoint == 127988) {
                            int next = index + 1;
                            if (next < codePoints.length) {
                                int nextCodePoint = codePoints[next];
                                if (917601 <= nextCodePoint && nextCodePoint < 917627) {
                                    StringBuilder tagBuilder = new StringBuilder();
                                    while (next < codePoints.length) {
                                        int tag = codePoints[next];
                                        if (917601 > tag || tag >= 917627) {
                                            break;
                                        }
                                        next++;
                                        tagBuilder.append((char) (tag - 917504));
                                    }
                                    if (next < codePoints.length && codePoints[next] == 917631) {
                                        next++;
                                    }
                                    index = next;
                                    // Codes longer than two letters get a hyphen after the region
                                    // part, so tags g, b, s, c, t give "gb-sct". Shorter tag runs
                                    // are dropped from the name without setting a code.
                                    if (countryCode == null && tagBuilder.length() > 2) {
                                        countryCode = tagBuilder.substring(0, 2) + "-" + tagBuilder.substring(2);
                                    }
                                    continue;
                                }
                            }
                        }
                        // A black flag without tags is kept, like any other code point.
                        builder.appendCodePoint(codePoint);
                        index++;
                    }

                    // Trim whitespace and separator characters from both ends
                    String stripped = builder.toString();
                    // First advances start past leading whitespace and separator characters, then
                    // walks end back past trailing ones, and finally makes end exclusive. Example:
                    // " | Paris - " becomes "Paris"; an empty or all-separator string becomes
                    // empty.
                    int end = stripped.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        char charAt = stripped.charAt(!startFound ? start : end);
                        boolean isSeparator = Checks.isWhitespace(charAt)
                                || StringsKt.contains("|-\u2013\u2014\u00b7:,_", charAt);
                        if (!startFound) {
                            if (!isSeparator) {
                                startFound = true;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (!isSeparator) {
                            break;
                        }
                        end--;
                    }
                    end++;
                    String trimmed = stripped.subSequence(start, end).toString();
                    // Collapses any inner run of two or more whitespace characters to one space.
                    Pattern pattern = Pattern.compile("\\s{2,}");
                    String name = pattern.matcher(trimmed).replaceAll(" ");
                    // When only flags were present, the name falls back to the Russian display
                    // name of the country in the part of the code before the hyphen. If that name
                    // is blank or the lookup throws, it uses the uppercased code instead, and it
                    // is empty when no code was found.
                    if (name.length() == 0) {
                        String countryName;
                        if (countryCode != null) {
                            Object displayCountry;
                            try {
                                displayCountry = new Locale.Builder().setRegion(StringHelpers.substringBefore(countryCode, '-')).build()
                                        .getDisplayCountry(Locale.forLanguageTag("ru"));
                            } catch (Throwable e) {
                                displayCountry = new Failure(e);
                            }
                            countryName = (String) (displayCountry instanceof Failure ? null : displayCountry);
                            if (countryName == null) {
                                countryName = "";
                            }
                            if (countryName.length() == 0) {
                                countryName = countryCode.toUpperCase(Locale.ROOT);
                            }
                        } else {
                            countryName = null;
                        }
                        name = countryName != null ? countryName : emptyName;
                    }
                    serverLabel = new ServerLabel(countryCode, name);
                } else {
                    serverLabel = new ServerLabel(null, "");
                }

                String label = serverLabel.label;
                // A blank label shows the unnamed string instead.
                if (label.length() == 0) {
                    label = widgetContext.getString(R.string.unnamed);
                }
                remoteViews.setTextViewText(R.id.widget_server, label);

                // Speed appears only while connected with a non-null speed, as download then
                // upload rate; otherwise the view is hidden.
                if (StringUtils.equal(state, connectedState) && speed != null) {
                    remoteViews.setTextViewText(R.id.widget_speed,
                            "\u2193 " + ErrorFormatter.formatSpeed(widgetContext, speed.downloadRate)
                                    + "   \u2191 " + ErrorFormatter.formatSpeed(widgetContext, speed.uploadRate));
                    remoteViews.setViewVisibility(R.id.widget_speed, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.widget_speed, View.GONE);
                }
                remoteViews.setInt(R.id.widget_toggle, "setBackgroundResource",
                        isActive ? R.drawable.widget_button_on : R.drawable.widget_button_off);
                // Both pending intents use request code 0 with update-current, so each refresh
                // updates the extras of an existing matching intent rather than adding a new one.
                PendingIntent broadcast = PendingIntent.getBroadcast(widgetContext, 0,
                        new Intent(widgetContext, VpnWidget.class).setAction("valvivan.ru.WIDGET_TOGGLE"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent intent = new Intent(widgetContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent activity = PendingIntent.getActivity(widgetContext, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Taps on the toggle send the toggle broadcast; taps on the root open the main
                // activity.
                remoteViews.setOnClickPendingIntent(R.id.widget_toggle, broadcast);
                remoteViews.setOnClickPendingIntent(R.id.widget_root, activity);
                // One RemoteViews instance updates all widget ids in a single call.
                instance.updateAppWidget(appWidgetIds, remoteViews);
            }
        }
    }
}
