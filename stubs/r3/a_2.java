// Stand-in for an obfuscated Play services type: AbstractSafeParcelable.
package r3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
