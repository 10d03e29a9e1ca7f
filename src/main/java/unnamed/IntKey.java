package unnamed;

/** A boxed int constant. */
public final class IntKey {
    public final int value;

    public IntKey(int value) {
        this.value = value;
    }
}
