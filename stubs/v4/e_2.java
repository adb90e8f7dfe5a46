// Stand-in for an obfuscated Block Store internal (v4): parcel helpers.
package v4;

import android.os.Parcel;
import android.os.Parcelable;

public final class e_2 {
    private e_2() {
    }

    /** Writes a presence flag (0 or 1), then the parcelable if present. */
    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** b under the name TaskDispatcher uses. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        b(parcel, value);
    }
}
