package unnamed;

public final class SuspendContinuation extends eq {
    public ln1 firstLocal;
    public x31 secondLocal;
    public Object result;
    public int label;

    public SuspendContinuation(dq continuation) {
        super(continuation);
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves its lower bits as they were before re-entering
        // cp1.f.
        this.label |= Integer.MIN_VALUE;
        return cp1.f(null, null, this);
    }
}
