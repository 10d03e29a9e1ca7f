package unnamed;

import android.view.ScrollCaptureSession;
import androidx.compose.ui.unit.IntRect;
import kotlin.coroutines.Continuation;

/** Draws a requested area of scrollable content into a scroll capture session. */
public abstract class ScrollCaptureDelegate {
    /** Captures area into session.getSurface(); the result is the IntRect actually captured. */
    protected abstract Object captureImage(ScrollCaptureSession session, IntRect area, Continuation continuation);

    public static Object requestImage(ScrollCaptureDelegate delegate, ScrollCaptureSession session, IntRect area, Continuation continuation) {
        return delegate.captureImage(session, area, continuation);
    }
}
