// Stand-in for a library's saved-state parcel type.
package app.state;

import android.os.Parcelable;

public interface ParcelableState extends Parcelable {
}
