/*
 * Snapshot-aware float state that can also be written to a Parcel. The values live in a
 * FloatRecord chain headed by state. Reads go through SnapshotOps.readable, writes go through
 * SnapshotOps.overwritable under SnapshotOps.LOCK, and prependRecord replaces the head.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFloatState extends StateRecordOwner implements Parcelable, PolicyState, ValueState, FloatStateHolder {
    public FloatRecord state;

    public ParcelableFloatState(float value) {
        SnapshotFrame snapshot = SnapshotOps.currentSnapshot();
        FloatRecord snapshotState = new FloatRecord(value, snapshot.getId());
        if (!(snapshot instanceof RootSnapshot)) {
            snapshotState.next = new FloatRecord(value, 1L);
        }

        this.state = snapshotState;
    }

    @Override
    public final StateRecordBase getFirstRecord() {
        return this.state;
    }

    @Override
    public final StateRecordBase mergeRecords(StateRecordBase a, StateRecordBase b, StateRecordBase applied) {
        // Keeps b only when its value equals the applied value under float ==, so NaN never merges
        // and 0.0 matches -0.0; otherwise it returns null.
        return ((FloatRecord)b).value == ((FloatRecord)applied).value ? b : null;
    }

    @Override
    public final void prependRecord(StateRecordBase value) {
        this.state = (FloatRecord)value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final EqualityPolicy getPolicy() {
        return EqualityPolicies.DEFAULT;
    }

    @Override
    public final Object getValue() {
        return this.getFloatValue();
    }

    public final float getFloatValue() {
        return ((FloatRecord)SnapshotOps.readable(this.state, this)).value;
    }

    public final void setFloatValue(float value) {
        FloatRecord current = (FloatRecord)SnapshotOps.current(this.state);
        // An unchanged value returns early, so no record is written and no write notification is
        // sent.
        if (current.value != value) {
            FloatRecord record = this.state;
            SnapshotFrame snapshot;
            synchronized(SnapshotOps.LOCK) {
                snapshot = SnapshotOps.currentSnapshot();
                ((FloatRecord)SnapshotOps.overwritable(record, this, snapshot, current)).value = value;
            }

            // The write is reported only after the lock has been released.
            SnapshotOps.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object value) {
        this.setFloatValue(((Number)value).floatValue());
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + ((FloatRecord)SnapshotOps.current(this.state)).value + ")@" + this.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the current readable float is written.
        dest.writeFloat(this.getFloatValue());
    }

    public static final Parcelable.Creator<ParcelableFloatState> CREATOR = new StateParcelCreator(4);
}
