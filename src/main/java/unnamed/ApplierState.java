package unnamed;

import android.view.WindowInsets;

/** A window's insets (WindowInsetsCompat). */
public interface ApplierState {
    /** The platform insets, or null. */
    WindowInsets toWindowInsets();
}
