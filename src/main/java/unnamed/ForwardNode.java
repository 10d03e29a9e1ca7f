/*
 * Change operation that passes argument 0 to the SlotTableWriter's update; the applier, the
 * remember tracker and the error context are not used.
 */
package unnamed;

public final class ForwardNode extends ChangeOperation {
    public static final ForwardNode INSTANCE = new ForwardNode(0, 1, 1);

    public ForwardNode(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier stack, SlotTableWriter input, RememberTracker executionContext, ErrorContext v) {
        input.update(args.objectAt(0));
    }
}
