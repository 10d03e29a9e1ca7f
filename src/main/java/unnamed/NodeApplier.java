package unnamed;

/** Applies node changes to a tree (Compose Applier). */
public interface NodeApplier {
    /** Removes count nodes starting at index. */
    void remove(int index, int count);
}
