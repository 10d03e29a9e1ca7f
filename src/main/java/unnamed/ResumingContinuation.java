/*
 * Keeps the state of a suspended call into owner.execute. On resume it records the result, sets
 * the top bit of label and calls execute again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumingContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final CoroutineOwner owner;

    public ResumingContinuation(CoroutineOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.execute(null, this);
    }

}
