/*
 * Talks to a cloud device service over HTTP with JSON bodies, and identifies this device by a
 * salted SHA-256 of its Android ID. Every call goes through the static request method, which turns
 * any status other than 200 into an HttpException carrying that code. Heartbeat and device-list
 * replies feed saveState, which keeps per-account markers in a private preferences file. A 402
 * heartbeat reply records which account hit its device limit. getDevices recovers from a 403 by
 * sending one offline heartbeat and retrying once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Cloud device API client: heartbeats, device lists, device actions and pairing. */
public final class CloudDeviceClient {

    /**
     * Matches the literal prefix, a colon and exactly 32 lowercase hex digits with nothing around
     * them; group 1 captures the hex digits.
     */
    public static final RegexPattern PAIR_PATTERN = new RegexPattern("^dbooster-pair:([0-9a-f]{32})$");

    public final Context context;
    /**
     * Preferences file "devices" opened with mode 0 (private); its keys revoked_for, main_for and
     * limit_for each hold one account uuid at a time.
     */
    public final SharedPreferences prefs;

    public CloudDeviceClient(Context context) {
        // The application context is kept so the client does not hold on to an Activity or other
        // short-lived context.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("devices", 0);
    }

    /** Sends a JSON request and parses the JSON reply; any status other than 200 throws. */
    public static JSONObject request(String method, String url, JSONObject body)
            throws IOException, JSONException, HttpException {
        // A new connection is opened for each call and disconnected in the finally block, whether
        // the call returns or throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Only a non-null body puts the request in output mode; GET calls pass null and send
            // no body.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream outputStream = connection.getOutputStream()) {
                    outputStream.write(body.toString().getBytes(TextCharsets.DEFAULT));
                }
            }
            int responseCode = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, throws before the body is
            // read, so callers only ever get JSON parsed from a 200 reply.
            if (responseCode != 200) {
                throw new HttpException(responseCode);
            }
            String text;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), TextCharsets.DEFAULT), 8192)) {
                text = ReaderUtils.readText(reader);
            }
            return new JSONObject(text);
        } catch (FileNotFoundException e) {
            // A missing resource is reported as 404
            throw new HttpException(404);
        } finally {
            connection.disconnect();
        }
    }

    public final void sendAction(String uuid, String target, DeviceAction action, String name)
            throws IOException, NoSuchAlgorithmException, JSONException, HttpException {
        // The acting device is identified by its own hash and the affected device by target;
        // action.wireName is the string that goes to the server.
        JSONObject body = new JSONObject().put("device", deviceHash()).put("target", target)
                .put("action", action.wireName);
        // name is optional and is left out of the body when null.
        if (name != null) {
            body.put("name", name);
        }
        request("POST", "https://cloud.example/api/devices/" + uuid + "/action", body);
    }

    /** Hex-encoded SHA-256 of the salted Android ID. */
    public final String deviceHash() throws IOException, NoSuchAlgorithmException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        String id = androidId == null ? "" : androidId;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The ID gets a fixed salt prefix before hashing, so the result differs from a plain hash
        // of the ID.
        byte[] hash = digest.digest("valvivan-device:".concat(id).getBytes(TextCharsets.DEFAULT));
        StringBuilder builder = new StringBuilder();
        for (byte value : hash) {
            // Each of the 32 digest bytes becomes two lowercase hex digits, with negative bytes
            // formatted as unsigned, giving a 64-character string.
            builder.append(String.format("%02x", value));
        }
        return builder.toString();
    }

    public final String deviceName() {
        String name = null;
        // The user-set device name setting is read only on API 25 and above.
        if (Build.VERSION.SDK_INT >= 25) {
            name = Settings.Global.getString(context.getContentResolver(), "device_name");
        }
        if (name != null && !StringsKt.isBlank(name)) {
            return name;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.length() > 0) {
            // Only the first letter is uppercased, using Locale.ROOT so the result does not depend
            // on the device locale; for example manufacturer "samsung" with model "SM-G991B" gives
            // "Samsung SM-G991B".
            manufacturer = String.valueOf(manufacturer.charAt(0)).toUpperCase(Locale.ROOT) + manufacturer.substring(1);
        }
        return manufacturer + " " + Build.MODEL;
    }

    public final SyncResult heartbeat(String uuid, boolean online, int interval, long session, long rx, long tx)
            throws IOException, NoSuchAlgorithmException, JSONException, HttpException {
        JSONObject response;
        try {
            JSONObject body = new JSONObject().put("uuid", uuid).put("device", deviceHash())
                    .put("platform", MiscUtils.isTelevision(context) ? "tv" : "android").put("name", deviceName())
                    .put("model", Build.MANUFACTURER + " " + Build.MODEL + " \u00b7 Android " + Build.VERSION.RELEASE)
                    .put("online", online).put("interval", interval).put("session", session).put("rx", rx)
                    .put("tx", tx);
            response = request("POST", "https://cloud.example/api/devices/heartbeat", body);
        } catch (HttpException e) {
            // Only 402 is handled here; every other error reaches the caller.
            if (e.code != 402) {
                throw e;
            }
            // 402: device limit reached for this account
            SharedPreferences.Editor editor = prefs.edit();
            // limit_for is set without touching revoked_for or main_for, and the next successful
            // saveState for this uuid clears it.
            editor.putString("limit_for", uuid);
            editor.apply();
            return SyncResult.LIMIT;
        }
        // Missing revoked or main keys read as false.
        boolean revoked = response.optBoolean("revoked");
        saveState(uuid, revoked, response.optBoolean("main"));
        // State is saved before this check, so revoked_for is recorded even when REVOKED is
        // returned.
        if (revoked) {
            return SyncResult.REVOKED;
        }
        return SyncResult.NONE;
    }

    public final DeviceListResult getDevices(String uuid)
            throws IOException, NoSuchAlgorithmException, JSONException, HttpException {
        JSONObject response;
        try {
            // The device hash is URL-encoded into the query, while the uuid goes into the path as
            // given.
            response = request("GET", "https://cloud.example/api/devices/" + uuid + "?device="
                    + URLEncoder.encode(deviceHash(), "UTF-8"), null);
        } catch (HttpException e) {
            if (e.code != 403) {
                throw e;
            }
            // Not registered yet: send a heartbeat, then retry
            if (heartbeat(uuid, false, 60, 0L, 0L, 0L) == SyncResult.LIMIT) {
                // A device-limit reply reaches the caller as a 402 HttpException; heartbeat has
                // already stored limit_for by this point.
                throw new HttpException(402);
            }
            // The retry happens only once, so a second 403 or any other failure propagates.
            response = request("GET", "https://cloud.example/api/devices/" + uuid + "?device="
                    + URLEncoder.encode(deviceHash(), "UTF-8"), null);
        }
        // devices is required, as are id, name and platform on each entry, so a missing one throws
        // JSONException; the other fields default to an empty string, false or 0.
        JSONArray array = response.getJSONArray("devices");
        ArrayList<DeviceInfo> devices = new ArrayList<>(array.length());
        for (int index = 0; index < array.length(); index++) {
            JSONObject item = array.getJSONObject(index);
            devices.add(new DeviceInfo(item.getString("id"), item.getString("name"), item.getString("platform"),
                    item.optString("model"), item.optBoolean("online"), item.optBoolean("revoked"),
                    item.optBoolean("current"), item.optBoolean("main"), item.optLong("first_seen"),
                    item.optLong("last_seen"), item.optLong("rx"), item.optLong("tx")));
        }
        boolean revoked = response.optBoolean("revoked");
        boolean main = response.optBoolean("main");
        DeviceListResult result = new DeviceListResult(devices, revoked, main);
        // Markers are saved only after every entry has parsed, so a malformed list leaves the
        // stored state unchanged.
        saveState(uuid, revoked, main);
        return result;
    }

    /** Claims a pairing session with the given code. */
    public final void claimPair(String uuid, String code)
            throws IOException, NoSuchAlgorithmException, JSONException, HttpException {
        // The code goes into the path as given; the body names the account and this device's hash.
        request("POST", "https://cloud.example/api/pair/" + code + "/claim",
                new JSONObject().put("uuid", uuid).put("device", deviceHash()));
    }

    /**
     * A true flag stores the uuid, while a false flag removes the key only if it currently holds
     * this same uuid, so markers of other accounts survive. For example, with main_for set to "a",
     * saveState("b", false, false) leaves it as "a".
     */
    public final void saveState(String uuid, boolean revoked, boolean main) {
        SharedPreferences.Editor editor = prefs.edit();
        if (revoked) {
            editor.putString("revoked_for", uuid);
        } else if (Objects.equals(prefs.getString("revoked_for", null), uuid)) {
            editor.remove("revoked_for");
        }
        if (main) {
            editor.putString("main_for", uuid);
        } else if (Objects.equals(prefs.getString("main_for", null), uuid)) {
            editor.remove("main_for");
        }
        // Any successful state update for this uuid clears its device-limit marker.
        if (Objects.equals(prefs.getString("limit_for", null), uuid)) {
            editor.remove("limit_for");
        }
        editor.apply();
    }
}
