package unnamed;

import kotlinx.coroutines.Deferred;

/** A kotlinx Deferred, the result of ContextSupport.startAsync. */
public final class DeferredValue extends JobCore {
    public final Deferred<?> deferred;

    public DeferredValue(Deferred<?> deferred) {
        super(deferred);
        this.deferred = deferred;
    }

    /** The value of a deferred that has completed; throws its exception if it failed. */
    public Object getCompleted() {
        return deferred.getCompleted();
    }
}
