package unnamed;

import androidx.compose.foundation.text.selection.SelectionHelpersKt;
import androidx.compose.runtime.MonotonicFrameClock;
import androidx.compose.runtime.MonotonicFrameClockKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.style.ResolvedTextDirection;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class UiSupport {
    /** The Compose frame clock of a coroutine context; throws if it has none. */
    public static FrameClock frameClockOf(CoroutineContext context) {
        return new FrameClock(MonotonicFrameClockKt.getMonotonicFrameClock(context));
    }

    /** The text direction at offset: the paragraph's on an empty line, else the bidi run's. */
    public static ResolvedTextDirection resolveAnchor(TextLayoutResult layout, int offset) {
        return SelectionHelpersKt.getTextDirectionForOffset(layout, offset);
    }

    /** A MonotonicFrameClock that callers pass their continuation to by hand. */
    public static final class FrameClock {
        public final MonotonicFrameClock clock;

        public FrameClock(MonotonicFrameClock clock) {
            this.clock = clock;
        }

        /** withFrameNanos(onFrame); continuation is the caller's Continuation. */
        public Object withFrame(Function1 onFrame, Object continuation) {
            return clock.withFrameNanos(onFrame, (Continuation) continuation);
        }
    }
}
