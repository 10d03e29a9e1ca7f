package unnamed;

import kotlin.coroutines.Continuation;

/** The owner of a member suspend function whose frame is a ResumableCall. */
public interface ResumableOwner {
    /** The suspend function in compiled form: COROUTINE_SUSPENDED or its result. */
    Object resume(Object first, Object second, Continuation continuation);
}
