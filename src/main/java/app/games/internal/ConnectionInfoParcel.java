package app.games.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.drive.SignInResultCreator;

/**
 * Pairs an extras bundle with a callback binder. Field 1 is the bundle, field 2 the binder.
 */
public final class ConnectionInfoParcel extends g4.l_2
{
  public final IBinder callback;
  public final Bundle extras;
  public static final Parcelable.Creator<ConnectionInfoParcel> CREATOR = new SignInResultCreator(2);
  
  public ConnectionInfoParcel(Bundle extras, IBinder callback)
  {
    this.extras = extras;
    this.callback = callback;
  }
  
  /**
   * The popup geometry becomes the extras, and the window token becomes the callback.
   */
  public ConnectionInfoParcel(PopupLocationInfo popupLocationInfo)
  {
    this.extras = popupLocationInfo.toBundle();
    this.callback = popupLocationInfo.windowToken;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int header = a.a_2.E(20293, parcel);
    a.a_2.q(parcel, 1, this.extras, false);
    a.a_2.s(parcel, 2, this.callback);
    a.a_2.H(header, parcel);
  }
}
