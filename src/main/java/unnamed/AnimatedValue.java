package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpec;
import kotlin.coroutines.Continuation;

/** A Compose Animatable: its target as a state, its current value and animateTo. */
public final class AnimatedValue {
    public final Animatable animatable;
    /** The target value. */
    public final ValueState state;

    public AnimatedValue(Animatable animatable) {
        this.animatable = animatable;
        this.state = animatable::getTargetValue;
    }

    public Object value() {
        return animatable.getValue();
    }

    /**
     * animatable.animateTo(target, spec, initialVelocity); mask bits 4 and 8 mark initialVelocity
     * and the per-frame block as defaulted (current velocity, none).
     */
    public static Object animateTo(AnimatedValue animated, Object target, AnimationSpec spec, Object initialVelocity, Continuation continuation, int mask) {
        Object velocity = (mask & 4) != 0 ? animated.animatable.getVelocity() : initialVelocity;
        return animated.animatable.animateTo(target, spec, velocity, null, continuation);
    }
}
