// Stand-in for Block Store's StoreBytesData: the Parcelable a store call writes.
package com.google.android.gms.auth.blockstore;

import android.os.Parcelable;

public abstract class StoreBytesData implements Parcelable {
}
