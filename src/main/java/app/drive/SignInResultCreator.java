package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import app.games.internal.ResolutionResult;
import app.games.internal.SignInStepResult;

/**
 * Reads the safe-parcelled types back by kind; kind 4 is {@link SignInStepResult}. Each field is a
 * header int (size << 16 | id; a size of 0xFFFF is followed by the size as an int) and its bytes.
 */
public final class SignInResultCreator implements Parcelable.Creator {
    public final int kind;

    public SignInResultCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 4) {
            throw new UnsupportedOperationException("no parcelled type of kind " + kind);
        }
        int end = fieldEnd(parcel, parcel.readInt());
        int signInType = 0;
        ResolutionResult previous = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = fieldEnd(parcel, header);
            if ((header & 0xFFFF) == 1) {
                signInType = parcel.readInt();
            } else if ((header & 0xFFFF) == 2) {
                previous = ResolutionResult.CREATOR.createFromParcel(parcel);
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new SignInStepResult(signInType, previous);
    }

    @Override
    public Object[] newArray(int size) {
        return new SignInStepResult[size];
    }

    private static int fieldEnd(Parcel parcel, int header) {
        int size = header >>> 16;
        if (size == 0xFFFF) {
            size = parcel.readInt();
        }
        return parcel.dataPosition() + size;
    }
}
