/*
 * Rebuilds safe-parcelled objects from a Parcel, with one creator per kind. createFromParcel reads
 * the object header to find where the object ends, then reads fields one after another. read
 * decodes each field by the pair of kind and id. The position is then forced to the field's end,
 * so a field that was skipped or only partly read never shifts the next one.
 */
package app.drive;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import app.games.internal.AuthCodeResult;
import app.games.internal.ConnectionInfoParcel;
import app.games.internal.GamesConnectResult;
import app.games.internal.ResolutionResult;
import app.games.internal.SignInStepResult;

/**
 * Reads the safe-parcelled types back by kind: 0 {@link DriveContentsParcel}, 1
 * {@link GamesConnectResult}, 2 {@link ConnectionInfoParcel}, 3 {@link AuthCodeResult}, 4
 * {@link SignInStepResult}. Each field is a header int (size << 16 | id; a size of 0xFFFF is
 * followed by the size as an int) and its bytes.
 */
public final class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = fieldEnd(parcel, parcel.readInt());
        // Ids 0 to 8 cover every field the five kinds use. Fields with id 9 or more are skipped,
        // and slots never read stay null.
        Object[] fields = new Object[9];
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = fieldEnd(parcel, header);
            int id = header & 0xFFFF;
            if (id < fields.length) {
                fields[id] = read(id, parcel);
            }
            parcel.setDataPosition(fieldEnd);
        }
        switch (kind) {
            case 0:
                // Field 7 is an int used as a boolean, where any non-zero value is true.
                return new DriveContentsParcel((ParcelFileDescriptor) fields[2], number(fields[3]), number(fields[4]),
                        (DriveId) fields[5], number(fields[7]) != 0, (String) fields[8]);
            case 1:
                // This constructor takes no fields, so any fields present are read and then
                // dropped.
                return new GamesConnectResult();
            case 2:
                return new ConnectionInfoParcel((Bundle) fields[1], (IBinder) fields[2]);
            case 3:
                return new AuthCodeResult((String) fields[1], (String) fields[2]);
            default:
                return new SignInStepResult(number(fields[1]), (ResolutionResult) fields[2]);
        }
    }

    /** Reads field id of this kind; the fields not named here are ints. */
    private Object read(int id, Parcel parcel) {
        // kind * 10 + id gives one key per kind and field. Example: kind 3, field 1 gives 31, a
        // string. Kind 0, field 3 gives 3, which falls to the int default. Keys never collide
        // because only ids below 9 reach here.
        switch (kind * 10 + id) {
            case 2:
                return ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
            case 5:
                return DriveId.CREATOR.createFromParcel(parcel);
            case 8:
            case 31:
            case 32:
                return parcel.readString();
            case 21:
                return parcel.readBundle(getClass().getClassLoader());
            case 22:
                return parcel.readStrongBinder();
            case 42:
                return ResolutionResult.CREATOR.createFromParcel(parcel);
            default:
                return parcel.readInt();
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new DriveContentsParcel[size];
            case 1:
                return new GamesConnectResult[size];
            case 2:
                return new ConnectionInfoParcel[size];
            case 3:
                return new AuthCodeResult[size];
            default:
                return new SignInStepResult[size];
        }
    }

    private static int number(Object field) {
        // A null slot means the field was absent, and it reads as 0.
        return field == null ? 0 : (Integer) field;
    }

    private static int fieldEnd(Parcel parcel, int header) {
        // Example: header 0x00080003 gives size 8 for field 3, so the field ends 8 bytes past the
        // header. A size of 0xFFFF means the real size is in the next int, and the end is then
        // counted from after that int.
        int size = header >>> 16;
        if (size == 0xFFFF) {
            size = parcel.readInt();
        }
        return parcel.dataPosition() + size;
    }
}
