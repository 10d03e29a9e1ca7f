package unnamed;

/** A mutable float shared with a lambda (Ref.FloatRef). */
public final class FloatBox {
    public float value;
}
