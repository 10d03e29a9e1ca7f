package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/** A kotlinx Mutex that callers pass their continuation to by hand. */
public final class SuspendLock {
    public final Mutex mutex = MutexKt.Mutex(false);

    /** mutex.lock() without an owner; continuation is the caller's Continuation. */
    public Object lock(Object continuation) {
        return mutex.lock(null, (Continuation) continuation);
    }

    public void unlock(Object owner) {
        mutex.unlock(owner);
    }
}
