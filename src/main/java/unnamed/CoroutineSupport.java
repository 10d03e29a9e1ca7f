package unnamed;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobKt;

public final class CoroutineSupport {
    /** The Job of a coroutine context. */
    public static JobCore jobOf(CoroutineContext context) {
        return new JobCore(JobKt.getJob(context));
    }

    /** awaitEachGesture(block) on a pointer input scope. */
    public static Object runScoped(PointerInputScope host, Function2 block, Continuation continuation) {
        return ForEachGestureKt.awaitEachGesture(host, block, continuation);
    }

    /** Installs handler for the completion of the job (not on its cancelling). */
    public static DisposableHandle invokeOnCompletion(JobCore job, boolean invokeImmediately, AwaitNode handler) {
        return job.job.invokeOnCompletion(false, invokeImmediately, handler);
    }
}
