package unnamed;

/** A snapshot of the states (Compose Snapshot). */
public class SnapshotFrame {
    private final long id;

    public SnapshotFrame(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
