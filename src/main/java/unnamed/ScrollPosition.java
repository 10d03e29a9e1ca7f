package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

/** A scroll offset and its maximum (foundation ScrollState); the maximum starts unbounded. */
public final class ScrollPosition {
    public final MutableIntState current;
    public final MutableIntState maximum = SnapshotIntStateKt.mutableIntStateOf(Integer.MAX_VALUE);

    public ScrollPosition(int initial) {
        current = SnapshotIntStateKt.mutableIntStateOf(initial);
    }
}
