/*
 * Wraps Compose's Column and Box measure policies in the program's ColumnPolicy and BoxPolicy,
 * casting the program's arrangement and alignment types to Compose's own.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;

public final class Layouts {
    /** A Column's MeasurePolicy. */
    public static ColumnPolicy columnPolicy(VerticalArrangement arrangement, Alignment alignment, Composer composer, int changed) {
        // The casts throw ClassCastException unless arrangement is a Compose Arrangement.Vertical
        // and alignment an Alignment.Horizontal; composer and changed go straight to Compose.
        return new ColumnPolicy(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) arrangement, (androidx.compose.ui.Alignment.Horizontal) alignment, composer, changed));
    }

    /** A Box's MeasurePolicy. */
    public static BoxPolicy boxPolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        // alignment must be a Compose Alignment or the cast throws.
        return new BoxPolicy(BoxKt.maybeCachedBoxMeasurePolicy((androidx.compose.ui.Alignment) alignment, propagateMinConstraints));
    }
}
