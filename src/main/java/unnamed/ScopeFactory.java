/*
 * Creates a coroutine scope from a context and cancels it later; the returned ServiceScope only
 * exposes that scope's context.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopeFactory {

    public static ServiceScope createScope(CoroutineContext context) {
        // CoroutineScope adds a Job when the context has none, so cancelScope always finds a job
        // to cancel.
        CoroutineContext scopeContext = CoroutineScopeKt.CoroutineScope(context).getCoroutineContext();
        return () -> scopeContext;
    }

    /** Cancels the scope's job and so every coroutine in it. */
    public static void cancelScope(ServiceScope scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}
