/*
 * Suspension frame whose fields carry values across suspension points. invokeSuspend stores the
 * resumed result, sets the sign bit of label while keeping its lower bits, and re-enters
 * SuspendOps.run with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingContinuation extends ContinuationImpl {
    public CoroutineScope scope;
    public ValueState state;
    public Job job;
    public Object result;
    public int label;
    public float progress;
    public FlowCollector collector;
    public FlowSource flow;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.run(null, 0L, null, this);
    }
}
