/*
 * Static wrappers so callers reach two API 26 platform calls through one class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.autofill.AutofillId;

/** API 26 calls. */
public final class ApiCompat {

    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }

    /**
     * The started service must then call startForeground.
     */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
