package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

/** A kotlinx Job that Kotlin code can start, cancel and join with an explicit continuation. */
public class JobCore {
    public final Job job;

    public JobCore(Job job) {
        this.job = job;
    }

    public final boolean start() {
        return job.start();
    }

    public final void cancel(CancellationException cause) {
        job.cancel(cause);
    }

    /**
     * Suspends until the job is complete; continuation is the caller's Continuation. Returns
     * COROUTINE_SUSPENDED or Unit.
     */
    public final Object join(Object continuation) {
        return job.join((Continuation<? super kotlin.Unit>) continuation);
    }
}
