package unnamed;

/** A mutable int shared by reference (Compose IntRef). */
public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
