/*
 * Keeps the API 30 WindowInsets.Builder.setInsets call behind one static method.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** API 30 calls. */
public final class PlatformBridge {
    public static void applyAt(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
