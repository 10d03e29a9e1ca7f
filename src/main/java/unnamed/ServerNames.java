package unnamed;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

public final class ServerNames {

    /** The name a share link carries: vmess's "ps", else the decoded #fragment; null when none. */
    public static String displayName(String serverKey) {
        if (serverKey == null) {
            return null;
        }
        if (serverKey.startsWith("vmess://")) {
            try {
                String json = new String(Base64.decode(serverKey.substring(8), Base64.DEFAULT), TextCharsets.DEFAULT);
                return new JSONObject(json).optString("ps", null);
            } catch (Exception e) {
                return null;
            }
        }
        int hash = serverKey.indexOf('#');
        return hash < 0 ? null : Uri.decode(serverKey.substring(hash + 1));
    }
}
