package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopeSupport {
    /** The marker a shared flow uses for "no value" (kotlinx NO_VALUE). */
    public static final Object NO_VALUE = kotlinx.coroutines.flow.SharedFlowKt.NO_VALUE;

    /** coroutineScope(block). */
    public static Object coroutineScope(Function2 block, Continuation continuation) {
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }
}
