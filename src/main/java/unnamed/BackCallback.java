package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {

    // 0: wrapped is an optional Callback; otherwise a BackListener.
    public final int kind;
    public final Object wrapped;

    public BackCallback(int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    public final void onBackInvoked() {
        switch (kind) {
            case 0:
                Callback callback = (Callback) wrapped;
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
