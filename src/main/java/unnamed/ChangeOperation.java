package unnamed;

/**
 * A change-list operation run on a slot table writer (Compose runtime Operation). ints and objects
 * are its argument counts; the third constructor value is Kotlin's default mask.
 */
public abstract class ChangeOperation {
    public final int ints;
    public final int objects;

    public ChangeOperation(int ints, int objects, int mask) {
        this.ints = ints;
        this.objects = objects;
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker tracker, ErrorContext errorContext);
}
