package unnamed;

/** Kind 0 (the only one used): parent's error context extended by writer's current position. */
public final class ErrorContextWrapper implements ErrorContext {
    public final int kind;
    public final ErrorContext parent;
    public final SlotTableWriter writer;

    public ErrorContextWrapper(int kind, ErrorContext parent, SlotTableWriter writer) {
        this.kind = kind;
        this.parent = parent;
        this.writer = writer;
    }
}
