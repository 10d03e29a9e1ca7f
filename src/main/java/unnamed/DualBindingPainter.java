package unnamed;

public final class DualBindingPainter extends ChangeOperation {
    public static final DualBindingPainter DEFAULT_PAIR = new DualBindingPainter(2, 0, 2);

    public DualBindingPainter(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void execute(OperationArgs input, NodeApplier canvas, SlotTableWriter gravity, RememberTracker image, ErrorContext colorFilter) {
        // Removes intAt(1) nodes from index intAt(0); the remaining arguments are unused.
        canvas.remove(input.intAt(0), input.intAt(1));
    }
}
