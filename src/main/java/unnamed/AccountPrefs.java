package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/** The account: its uuid, the key list last received and when. */
public final class AccountPrefs {
    public final SharedPreferences prefs;

    public AccountPrefs(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("account", 0);
    }

    /** The key list last received, as received. */
    public List<String> keys() {
        return KeyManager.list(prefs, "keys");
    }
}
