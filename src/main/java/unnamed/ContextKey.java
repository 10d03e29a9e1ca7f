package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class ContextKey {
    /** ContinuationInterceptor's key: its element stays outermost in a context. */
    public static final CoroutineContext.Key x = ContinuationInterceptor.Key;
}
