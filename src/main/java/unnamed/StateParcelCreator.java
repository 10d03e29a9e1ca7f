package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator of the snapshot states; kind 4, the only one used, makes ParcelableFloatState. */
public final class StateParcelCreator implements Parcelable.Creator {
    public final int kind;

    public StateParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new ParcelableFloatState(source.readFloat());
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableFloatState[size];
    }
}
