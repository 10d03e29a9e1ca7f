package unnamed;

/** A value that can be read and written (a Compose MutableState). */
public interface MutableValueState extends ValueState {
    void setValue(Object value);
}
