/*
 * Suspension frame whose fields carry values across suspension points. invokeSuspend stores the
 * resumed result, sets the sign bit of label while keeping its lower bits, and re-enters
 * SuspendOps.run with this frame.
 */
package unnamed;

public final class SuspendingContinuation extends SuspendFrame {
    public ScopeRef scope;
    public StateRef state;
    public JobRef job;
    public Object result;
    public int label;
    public float progress;
    public ValueCollector collector;
    public FlowSource flow;

    public SuspendingContinuation(FrameContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.run(null, 0L, null, this);
    }
}
