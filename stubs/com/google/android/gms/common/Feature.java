// Stand-in for an obfuscated Play services type: Feature, a named and versioned service feature.
package p3;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable {
    public final String name;
    public final long version;

    public d_2(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
