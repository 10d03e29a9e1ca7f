package unnamed;

/** A snapshot state: a chain of records headed by getFirstRecord (Compose StateObject). */
public abstract class StateRecordOwner {
    public abstract StateRecordBase getFirstRecord();

    /** The record to keep when applied meets a concurrent change from previous to current; null if they cannot merge. */
    public abstract StateRecordBase mergeRecords(StateRecordBase previous, StateRecordBase current, StateRecordBase applied);

    public abstract void prependRecord(StateRecordBase record);
}
