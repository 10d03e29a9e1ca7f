package unnamed;

/** The int and object arguments of one queued operation (Compose OperationArgContainer). */
public final class OperationArgs {
    public final int[] ints;
    public final Object[] objects;

    public OperationArgs(int[] ints, Object... objects) {
        this.ints = ints;
        this.objects = objects;
    }

    public int intAt(int index) {
        return ints[index];
    }

    public Object objectAt(int index) {
        return objects[index];
    }
}
