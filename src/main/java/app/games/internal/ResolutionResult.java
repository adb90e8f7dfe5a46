/*
 * Parcelable wrapper for one Intent that may be null. writeToParcel and CREATOR must stay mirror
 * images: writeTypedObject writes a null marker before the intent, and readTypedObject reads it
 * back, so a null intent round-trips as null.
 */
package app.games.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of the previous sign-in step's resolution: the intent it returned, if any.
 */
public final class ResolutionResult implements Parcelable {
  public static final Parcelable.Creator<ResolutionResult> CREATOR =
      new Parcelable.Creator<ResolutionResult>() {
        @Override
        public ResolutionResult createFromParcel(Parcel parcel) {
          return new ResolutionResult(parcel.readTypedObject(Intent.CREATOR));
        }

        @Override
        public ResolutionResult[] newArray(int size) {
          return new ResolutionResult[size];
        }
      };

  public final Intent intent;

  public ResolutionResult(Intent intent) {
    this.intent = intent;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeTypedObject(intent, flags);
  }
}
