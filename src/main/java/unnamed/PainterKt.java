package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class PainterKt {
    public static void Spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** The app's step after clip(shape) on a clickable card; the clip already gives the shape, so nothing is added. */
    public static Modifier clipShape(Modifier modifier, Object shape) {
        return modifier;
    }
}
