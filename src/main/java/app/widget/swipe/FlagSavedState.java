/*
 * Keeps one boolean flag alongside a view's inherited saved state. The flag is written as a single
 * byte after the parent state and read back in the same order.
 */
package app.widget.swipe;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class FlagSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<FlagSavedState> CREATOR = new Parcelable.Creator<FlagSavedState>() {
        @Override
        public FlagSavedState createFromParcel(Parcel in) {
            return new FlagSavedState(in);
        }

        @Override
        public FlagSavedState[] newArray(int size) {
            return new FlagSavedState[size];
        }
    };

    public final boolean selected;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte(this.selected ? (byte) 1 : 0);
    }

    public FlagSavedState(Parcelable superState, boolean selected) {
        super(superState);
        this.selected = selected;
    }

    public FlagSavedState(Parcel in) {
        super(in);
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.selected = in.readByte() != 0;
    }
}
