/*
 * Converts a Compose IntRect to an android.graphics.Rect with the same left, top, right and
 * bottom.
 */
package unnamed;

import android.graphics.Rect;
import androidx.compose.ui.graphics.RectHelper_androidKt;
import androidx.compose.ui.unit.IntRect;

public final class GeometryConversions {
    public static Rect toRect(IntRect bounds) {
        return RectHelper_androidKt.toAndroidRect(bounds);
    }
}
