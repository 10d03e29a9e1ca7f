/*
 * Keeps a float state's value together with the snapshot id it was written in.
 */
package unnamed;

/** A float state's record. */
public final class FloatRecord extends StateRecordBase {
    public float value;

    public FloatRecord(float value, long snapshotId) {
        this.value = value;
        // snapshotId is inherited from StateRecordBase.
        this.snapshotId = snapshotId;
    }
}
