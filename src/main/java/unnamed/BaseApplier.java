package unnamed;

import android.view.WindowInsets;

/** A builder of window insets over the platform's WindowInsets.Builder (WindowInsetsCompat's, API 29+). */
public abstract class BaseApplier {
    public final WindowInsets.Builder target;

    public BaseApplier() {
        target = new WindowInsets.Builder();
    }

    /** Starts from the insets of state, or empty when it has no platform insets. */
    public BaseApplier(ApplierState state) {
        WindowInsets insets = state.toWindowInsets();
        target = insets != null ? new WindowInsets.Builder(insets) : new WindowInsets.Builder();
    }

    /** Sets the insets of the WindowInsetsCompat.Type bits in typeMask. */
    public abstract void apply(int typeMask, ValueBox insets);
}
