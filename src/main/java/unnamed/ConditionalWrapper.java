/*
 * Runs the nested OperationSequence found in argument 0. If argument 1 holds an IntHolder with a
 * positive value, the applier is first wrapped in an OffsetApplier with that value; otherwise the
 * original applier is passed on.
 */
package unnamed;

public final class ConditionalWrapper extends ChangeOperation {
    public static final ConditionalWrapper INSTANCE = new ConditionalWrapper(0, 2, 1);

    public ConditionalWrapper(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker rememberTracker, ErrorContext errorContext) {
        int bytes = 0;
        IntHolder offsetHolder = (IntHolder) args.objectAt(1);
        if (offsetHolder != null) {
            bytes = offsetHolder.value;
        }
        NodeApplier wrapped = bytes > 0 ? new OffsetApplier(applier, bytes) : applier;
        OperationSequence sequence = (OperationSequence) args.objectAt(0);
        ErrorContextWrapper errorWrapper = null;
        // The error wrapper is built only when an error context was supplied, so the sequence
        // receives null otherwise.
        if (errorContext != null) {
            errorWrapper = new ErrorContextWrapper(0, errorContext, writer);
        }
        sequence.applyAll(wrapped, writer, rememberTracker, errorWrapper);
    }
}
