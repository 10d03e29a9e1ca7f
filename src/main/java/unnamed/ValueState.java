package unnamed;

/** A value that can be read (a Compose State). */
public interface ValueState {
    Object getValue();
}
