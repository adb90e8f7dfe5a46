// Stand-in for the Play Games SDK's safe-parcelled answer to a connect call (IGamesConnectCallbacks
// code 2); it carries no field the app reads.
package app.games.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.drive.SafeParcelCreator;

public final class GamesConnectResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GamesConnectResult> CREATOR = new SafeParcelCreator(1);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
