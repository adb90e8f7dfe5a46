// Stand-in for Play services' SafeParcelWriter. Each field is a header int (size << 16 | id; a size
// of 0xFFFF is followed by the size as an int) and its bytes; an object is a field of id 20293
// holding its fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Begins an object; returns where its bytes start. */
    public static int beginObjectHeader(Parcel parcel) {
        return beginVariableData(parcel, 20293);
    }

    /** Begins a field of unknown size; returns where its bytes start. */
    private static int beginVariableData(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes a field header of a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // A size of 0xFFFF or more is not moved to a following int here, as the library does, so
        // it overflows the header.
        parcel.writeInt(size << 16 | id);
    }

    /** Writes a Parcelable field; a null one is written as empty only when writeNull is set. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableData(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    /** Writes a String field; a null one is written as empty only when writeNull is set. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableData(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /** Writes a Bundle field; a null one is written as empty only when writeNull is set. */
    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableData(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }

    /** Writes an IBinder field; a null one is left out. */
    public static void writeIBinder(Parcel parcel, int id, IBinder value) {
        // With no writeNull flag, a null binder is always left out, where the library's version
        // can write it as an empty field.
        if (value != null) {
            int start = beginVariableData(parcel, id);
            parcel.writeStrongBinder(value);
            finishObjectHeader(parcel, start);
        }
    }

    /** Ends what beginObjectHeader (or a field's begin) began, writing its size. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
