// Stand-in for an obfuscated Play services helper: SafeParcelWriter. Each field is a header int
// (size << 16 | id; a size of 0xFFFF is followed by the size as an int) and its bytes. The same
// name also holds g, the answer a Filesystem call gives for a written file's uri.
package a;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.getcapacitor.JSObject;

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

    /** Writes a String field; a null one is written as empty only when writeNull is set. */
    public static void w(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                D(parcel, id, 0);
            }
            return;
        }
        int start = E(id, parcel);
        parcel.writeString(value);
        H(start, parcel);
    }

    /** Writes a Bundle field; a null one is written as empty only when writeNull is set. */
    public static void q(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                D(parcel, id, 0);
            }
            return;
        }
        int start = E(id, parcel);
        parcel.writeBundle(value);
        H(start, parcel);
    }

    /** Writes an IBinder field; a null one is left out. */
    public static void s(Parcel parcel, int id, IBinder value) {
        if (value != null) {
            int start = E(id, parcel);
            parcel.writeStrongBinder(value);
            H(start, parcel);
        }
    }

    /** The answer for a written file: {uri}. */
    public static JSObject g(Uri uri) {
        JSObject answer = new JSObject();
        answer.put("uri", uri.toString());
        return answer;
    }

    /** Ends what E began, writing its size. */
    public static void H(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
