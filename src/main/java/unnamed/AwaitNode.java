package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * Completion handler installed on one deferred of an awaitAll. The first failure resumes the
 * waiter with its exception and disposes the other handlers; the last success resumes it with
 * the list of all results, in the order of the deferreds.
 */
public final class AwaitNode implements Function1<Throwable, Unit> {
    public final AwaitAllGroup group;
    public final CancellableTask waiter;
    public DisposableHandle handle;
    private volatile DisposeAll disposer;

    public AwaitNode(AwaitAllGroup group, CancellableTask waiter) {
        this.group = group;
        this.waiter = waiter;
    }

    public void setDisposer(DisposeAll disposer) {
        this.disposer = disposer;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (cause != null) {
            Object token = waiter.tryResumeWithException(cause);
            if (token != null) {
                waiter.completeResume(token);
                // the disposer is read after the waiter completed; it is null while handlers are
                // still being installed, and then the installer disposes them itself
                DisposeAll all = disposer;
                if (all != null) {
                    all.dispose();
                }
            }
        } else if (group.notCompletedCount.decrementAndGet() == 0) {
            List<Object> results = new ArrayList<>(group.deferreds.length);
            for (DeferredValue deferred : group.deferreds) {
                results.add(deferred.getCompleted());
            }
            // a successful kotlin.Result is the value itself
            waiter.resumeWith(results);
        }
        return Unit.INSTANCE;
    }
}
