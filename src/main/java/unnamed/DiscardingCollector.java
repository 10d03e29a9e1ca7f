package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NopCollector;

public final class DiscardingCollector {
    /** A collector that ignores every value. */
    public static final FlowCollector<Object> INSTANCE = NopCollector.INSTANCE;
}
