package unnamed;

import android.graphics.Paint;
import android.text.Layout;
import androidx.compose.ui.text.android.style.IndentationFixSpan_androidKt;

/**
 * How far an ellipsized line is drawn out of place (Compose text's IndentationFixSpan paddings):
 * non-zero only for such a line, positive when it starts left of 0, negative when it ends right of
 * the layout width.
 */
public final class LayoutMetrics {
    public static float leadingOffset(Layout layout, int line, Paint paint) {
        return IndentationFixSpan_androidKt.getEllipsizedLeftPadding(layout, line, paint);
    }

    public static float trailingOffset(Layout layout, int line, Paint paint) {
        return IndentationFixSpan_androidKt.getEllipsizedRightPadding(layout, line, paint);
    }
}
