package unnamed;

import androidx.compose.ui.MotionDurationScale;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/** The animation duration scale of the scope's context; 1 when it sets none. */
public final class ScopeSignal implements Function0<Float> {
    public final CoroutineScope scope;

    public ScopeSignal(int kind, CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public Float invoke() {
        MotionDurationScale scale = scope.getCoroutineContext().get(MotionDurationScale.Key);
        return scale == null ? 1f : scale.getScaleFactor();
    }
}
