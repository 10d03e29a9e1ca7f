package unnamed;

/** One value record of a snapshot state, written in snapshot snapshotId (Compose StateRecord). */
public abstract class StateRecordBase {
    public long snapshotId;
    public StateRecordBase next;
}
