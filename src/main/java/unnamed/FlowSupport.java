package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.FlowKt;

/** kotlinx delay and flow operators for callers that pass their continuation by hand. */
public final class FlowSupport {
    public static Object delay(long millis, Continuation continuation) {
        return DelayKt.delay(millis, continuation);
    }

    /** flow.first(predicate). */
    public static Object awaitFirst(FlowSource flow, Function2 predicate, Continuation continuation) {
        return FlowKt.first(flow, predicate, continuation);
    }

    /** flow.distinctUntilChanged(). */
    public static FlowSource distinct(FlowSource flow) {
        return FlowSource.of(FlowKt.distinctUntilChanged(flow));
    }

    /** The continuation wrapped by the dispatcher of its context. */
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
