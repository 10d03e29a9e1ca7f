package unnamed;

/** A mutable state with its equality policy (Compose SnapshotMutableState). */
public interface PolicyState extends MutableValueState {
    EqualityPolicy getPolicy();
}
