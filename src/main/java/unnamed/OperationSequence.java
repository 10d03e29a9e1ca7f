package unnamed;

import java.util.ArrayList;

/** A queue of change operations with their arguments (Compose ChangeList). */
public final class OperationSequence {
    private final ArrayList<ChangeOperation> operations = new ArrayList<>();
    private final ArrayList<OperationArgs> arguments = new ArrayList<>();

    public void add(ChangeOperation operation, OperationArgs args) {
        operations.add(operation);
        arguments.add(args);
    }

    /** Runs the queued operations in order with these arguments, then empties the queue. */
    public void applyAll(NodeApplier applier, SlotTableWriter writer, RememberTracker tracker, ErrorContext errorContext) {
        for (int i = 0; i < operations.size(); i++) {
            operations.get(i).execute(arguments.get(i), applier, writer, tracker, errorContext);
        }
        operations.clear();
        arguments.clear();
    }
}
