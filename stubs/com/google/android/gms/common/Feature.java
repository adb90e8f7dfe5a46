// Stand-in for Play services' Feature, a named and versioned service feature.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class Feature implements Parcelable {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Plain name and version, not the library's safe-parcel object.
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
