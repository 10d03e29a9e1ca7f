/*
 * Wraps kotlinx withTimeoutOrNull for callers that pass their continuation by hand.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;

public final class Timeouts {
    /** withTimeoutOrNull(millis, block): null when block takes longer. */
    public static Object runWithTimeout(long millis, Function2 block, Continuation continuation) {
        // Can return the coroutine-suspended marker instead of a result when block suspends.
        return TimeoutKt.withTimeoutOrNull(millis, block, continuation);
    }
}
