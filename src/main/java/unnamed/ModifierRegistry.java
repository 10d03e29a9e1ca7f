package unnamed;

import androidx.compose.foundation.layout.BoxKt;

public final class ModifierRegistry {
    /** A Box's MeasurePolicy. */
    public static ColorModifier measurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        return new ColorModifier(BoxKt.maybeCachedBoxMeasurePolicy((androidx.compose.ui.Alignment) alignment, propagateMinConstraints));
    }
}
