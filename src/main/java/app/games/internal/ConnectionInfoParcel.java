/*
 * Pairs a Bundle of extras with an IBinder and writes them as safe-parcel fields 1 and 2. The
 * second constructor fills both from a PopupLocationInfo: the extras come from its toBundle output
 * and the binder from its windowToken. ConnectCallbackStub of kind 2 writes this parcel as the
 * reply to code 1001.
 */
package app.games.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.drive.SafeParcelCreator;

public final class ConnectionInfoParcel extends AbstractSafeParcelable
{
  public final IBinder callback;
  public final Bundle extras;
  /**
   * Selector 2 tells the shared SafeParcelCreator to build this type.
   */
  public static final Parcelable.Creator<ConnectionInfoParcel> CREATOR = new SafeParcelCreator(2);
  
  public ConnectionInfoParcel(Bundle extras, IBinder callback)
  {
    this.extras = extras;
    this.callback = callback;
  }
  
  public ConnectionInfoParcel(PopupLocationInfo popupLocationInfo)
  {
    this.extras = popupLocationInfo.toBundle();
    this.callback = popupLocationInfo.windowToken;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBundle(parcel, 1, this.extras, false);
    SafeParcelWriter.writeIBinder(parcel, 2, this.callback);
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }
}
