package unnamed;

/**
 * Record access for the own snapshot states (Compose SnapshotKt). Only the global snapshot exists:
 * every record is written in it, so the head record is the current one and is written in place.
 */
public final class SnapshotOps {
    public static final Object LOCK = new Object();
    private static final RootSnapshot GLOBAL = new RootSnapshot(1L);

    public static SnapshotFrame currentSnapshot() {
        return GLOBAL;
    }

    /** The record state reads in the current snapshot. */
    public static StateRecordBase readable(StateRecordBase head, StateRecordOwner state) {
        return current(head);
    }

    public static StateRecordBase current(StateRecordBase head) {
        return head;
    }

    /** The record to write in snapshot: candidate, the one written in it. */
    public static StateRecordBase overwritable(StateRecordBase head, StateRecordOwner state, SnapshotFrame snapshot, StateRecordBase candidate) {
        return candidate;
    }

    /** Tells the snapshot's write observers; the global snapshot has none. */
    public static void notifyWrite(SnapshotFrame snapshot, StateRecordOwner state) {
    }
}
