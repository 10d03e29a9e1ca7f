package unnamed;

/** When two values of a state count as the same (Compose SnapshotMutationPolicy). */
public interface EqualityPolicy {
    boolean equivalent(Object a, Object b);
}
