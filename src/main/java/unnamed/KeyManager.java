package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** The account's server keys (share links), stored as a JSON array, and the selected one. */
public final class KeyManager {
    public final Context context;
    public final SharedPreferences prefs;

    public KeyManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("valvivan", 0);
    }

    public List<String> keys() {
        return list(prefs, "servers");
    }

    /** The JSON array of strings stored under name; an unreadable list counts as empty. */
    static List<String> list(SharedPreferences prefs, String name) {
        ArrayList<String> keys = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(name, "[]"));
            for (int index = 0; index < array.length(); index++) {
                keys.add(array.getString(index));
            }
        } catch (JSONException e) {
            // none readable
        }
        return keys;
    }

    /** The key at "selected_server", the first key when that index is gone, or "" with no keys. */
    public String selectedKey() {
        List<String> keys = keys();
        int index = prefs.getInt("selected_server", 0);
        return keys.isEmpty() ? "" : keys.get(index >= 0 && index < keys.size() ? index : 0);
    }

    /** Writes bytes to target, a content Uri or a file path; false when that fails. */
    public boolean writeBackup(String target, byte[] bytes) {
        try (OutputStream out = target.startsWith("content:")
                ? context.getContentResolver().openOutputStream(Uri.parse(target), "wt") : new FileOutputStream(target)) {
            out.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores keys as the server list, with the key at index selected. */
    public void store(List<String> keys, int index) {
        prefs.edit().putString("servers", new JSONArray(keys).toString()).putInt("selected_server", index).apply();
    }
}
