package unnamed;

/** A mutable long shared with a lambda (Ref.LongRef). */
public final class LongBox {
    public long value;
}
