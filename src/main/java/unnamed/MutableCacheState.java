package unnamed;

/** The scope of a produceState body: current is the produced state, setValue publishes. */
public final class MutableCacheState {
    public final MutableValueState current;

    public MutableCacheState(MutableValueState current) {
        this.current = current;
    }

    public void setValue(Object value) {
        current.setValue(value);
    }
}
