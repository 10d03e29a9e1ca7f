package unnamed;

import kotlin.coroutines.Continuation;

/** The owner of a member suspend function whose frame is a ResumingContinuation. */
public interface CoroutineOwner {
    /** The suspend function in compiled form: COROUTINE_SUSPENDED or its result. */
    Object execute(Object arg, Continuation continuation);
}
