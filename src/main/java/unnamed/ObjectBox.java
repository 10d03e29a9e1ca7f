package unnamed;

/** A mutable reference shared with a lambda (Ref.ObjectRef). */
public final class ObjectBox {
    public Object value;
}
