package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CloseHelper {

    /** The job combined with the other context elements. */
    public static CoroutineContext scopeOf(CoroutineContext job, CoroutineContext context) {
        return job.plus(context);
    }
}
