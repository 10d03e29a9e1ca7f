package unnamed;

/**
 * A change-list operation run on a slot cursor and a remember dispatcher (Compose runtime Operation).
 * ints and objects are its argument counts; the third constructor value is Kotlin's default mask.
 */
public abstract class SlotOperation {
    public final int ints;
    public final int objects;

    public SlotOperation(int ints, int objects, int mask) {
        this.ints = ints;
        this.objects = objects;
    }

    public abstract void execute(OperationArgs args, NodeApplier applier, SlotCursor cursor, SlotWriter writer, RememberTracker tracker);
}
