/*
 * Stores each resume value in result and hands itself back to the owner fixed at construction.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

/**
 * Continuation that re-enters {@link ResumableOwner#resume} when resumed.
 */
public final class ResumableCall extends ContinuationImpl {

    public final ResumableOwner owner;
    public Object result;

    public ResumableCall(ResumableOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of resumeState, keeping its other bits, before re-entering the owner
        // with null for the first two arguments.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.resume(null, null, this);
    }

    public int resumeState;

    public float progress;

    public Object context;

    public Function0 caller;
}
