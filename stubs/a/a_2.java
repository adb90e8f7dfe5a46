// Stand-in for an obfuscated Play services helper: SafeParcelWriter. Each field is a header int
// (size << 16 | id; a size of 0xFFFF is followed by the size as an int) and its bytes.
package a;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    private a_2() {
    }

    /** Begins an object or a field of unknown size; returns where its bytes start. */
    public static int E(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes a field header of a known size. */
    public static void D(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    /** Writes a Parcelable field; a null one is written as empty only when writeNull is set. */
    public static void v(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                D(parcel, id, 0);
            }
            return;
        }
        int start = E(id, parcel);
        value.writeToParcel(parcel, flags);
        H(start, parcel);
    }

    /** Ends what E began, writing its size. */
    public static void H(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
