/*
 * A play duration that can cross process boundaries as a Parcel. writeToParcel writes a long and
 * then an int, and CREATOR reads them back in that same order.
 */
package gamestats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A play duration in whole seconds and nanoseconds, parcelled as the seconds then the nanoseconds.
 */
public final class GameStatsDuration implements Parcelable {
    public static final Parcelable.Creator<GameStatsDuration> CREATOR = new Parcelable.Creator<GameStatsDuration>() {
        @Override
        public GameStatsDuration createFromParcel(Parcel parcel) {
            // The read order must match writeToParcel: first the long seconds, then the int nanos.
            // Otherwise both fields would be read from the wrong bytes.
            return new GameStatsDuration(parcel.readLong(), parcel.readInt());
        }

        @Override
        public GameStatsDuration[] newArray(int size) {
            return new GameStatsDuration[size];
        }
    };

    public final long seconds;
    public final int nanos;

    public GameStatsDuration(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(seconds);
        parcel.writeInt(nanos);
    }
}
