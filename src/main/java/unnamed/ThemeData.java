package unnamed;

/** A composition-local default: a value and the factory that makes it. Nothing reads it. */
public final class ThemeData {
    public final Object value;
    public final ThemeBuilder factory;

    public ThemeData(Object value, ThemeBuilder factory) {
        this.value = value;
        this.factory = factory;
    }
}
