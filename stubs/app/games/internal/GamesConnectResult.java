// Stand-in for the Play Games SDK's safe-parcelled answer to a connect call (IGamesConnectCallbacks
// code 2); it carries no field the app reads.
package app.games.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.drive.SignInResultCreator;

public final class GamesConnectResult extends r3.a_2 {
    public static final Parcelable.Creator<GamesConnectResult> CREATOR = new SignInResultCreator(1);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        a.a_2.H(a.a_2.E(20293, parcel), parcel);
    }
}
