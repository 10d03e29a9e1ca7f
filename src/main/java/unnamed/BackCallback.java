/*
 * Dispatches a back-navigation event by kind: kind 0 runs an optional Function0 and does nothing
 * when it is null, and any other kind calls onBack on a BackListener.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import kotlin.jvm.functions.Function0;

public final class BackCallback implements OnBackInvokedCallback {

    // 0: wrapped is an optional Function0; otherwise a BackListener.
    public final int kind;
    public final Object wrapped;

    public BackCallback(int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    public final void onBackInvoked() {
        // wrapped is cast by kind here, so a kind that does not match the stored object fails with
        // ClassCastException at the first back event.
        switch (kind) {
            case 0:
                Function0 callback = (Function0) wrapped;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            default:
                ((BackListener) wrapped).onBack();
                return;
        }
    }
}
