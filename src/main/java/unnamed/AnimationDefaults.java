package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.SpringSpec;

public final class AnimationDefaults {
    /** The default animation: spring() (damping ratio 1, stiffness 1500). */
    public static final AnimationSpec<Object> spec = new SpringSpec<>(1f, 1500f, null);
}
