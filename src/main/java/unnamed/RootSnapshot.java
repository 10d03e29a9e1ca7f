package unnamed;

/** The global snapshot (Compose GlobalSnapshot). */
public final class RootSnapshot extends SnapshotFrame {
    public RootSnapshot(long id) {
        super(id);
    }
}
