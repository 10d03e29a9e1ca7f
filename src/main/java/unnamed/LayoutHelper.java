package unnamed;

import androidx.compose.ui.text.android.TextLayout_androidKt;

/** Compose text's shared drawing canvas, one per thread (SharedTextAndroidCanvas). */
public final class LayoutHelper {
    public static final ThreadLocal threadLocal = TextLayout_androidKt.getSharedTextAndroidCanvas();
}
