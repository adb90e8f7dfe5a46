// Stand-in for the Play Games SDK's AIDL parcel helper (Codecs): reads a typed parcelable (a leading
// int 0 is null) and checks the parcel was read to its end.
package app.games.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void finishRead(Parcel parcel) {
        BinderStub.Companion.checkParcelFullyRead(parcel);
    }
}
