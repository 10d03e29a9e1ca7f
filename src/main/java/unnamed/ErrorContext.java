package unnamed;

/** Where a change was being applied, for error reports (Compose OperationErrorContext). */
public interface ErrorContext {
}
