/*
 * Holds the handle and settings for one Drive contents session: file descriptor, session type,
 * access mode, Drive id, force-new flag and MIME type. The fields are immutable and are written in
 * the safe-parcel format under fixed field ids. CREATOR reads them back, so the writer and the
 * creator must agree on those ids.
 */
package app.drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

public final class DriveContentsParcel extends AbstractSafeParcelable {
    public final int accessMode;
    public final DriveId driveId;
    public final ParcelFileDescriptor fileDescriptor;
    public final boolean forceNew;
    public final String mimeType;
    public final int sessionType;
    /**
     * The argument picks which type SafeParcelCreator builds: 0 here, 2 for ConnectionInfoParcel
     * and 3 for AuthCodeResult.
     */
    public static final Parcelable.Creator<DriveContentsParcel> CREATOR = new SafeParcelCreator(0);

    public DriveContentsParcel(ParcelFileDescriptor fileDescriptor, int sessionType, int accessMode, DriveId driveId, boolean forceNew, String mimeType) {
        this.fileDescriptor = fileDescriptor;
        this.sessionType = sessionType;
        this.accessMode = accessMode;
        this.driveId = driveId;
        this.forceNew = forceNew;
        this.mimeType = mimeType;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed back to finishObjectHeader after the last field, so
        // every field must be written between these two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids run 2, 3, 4, 5, 7 and 8, with ids 1 and 6 unused. Passing false means a null
        // descriptor, DriveId or MIME type is left out instead of being written as a null field.
        SafeParcelWriter.writeParcelable(parcel, 2, this.fileDescriptor, flags, false);
        // A header with id 3 and size 4 declares one 4-byte value, so the writeInt that follows
        // must come straight after it.
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.sessionType);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.accessMode);
        SafeParcelWriter.writeParcelable(parcel, 5, this.driveId, flags, false);
        SafeParcelWriter.writeHeader(parcel, 7, 4);
        // The boolean goes out as a 4-byte int, 1 for true and 0 for false, under the header for
        // id 7.
        parcel.writeInt(this.forceNew ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 8, this.mimeType, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
