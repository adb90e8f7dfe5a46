// Stand-in for an AIDL parcel helper (Codecs) under another repackaged name; the Play Games SDK's
// app.games.internal.ParcelHelper does the reading.
package app.parcelutil

import android.os.Parcel
import android.os.Parcelable
import app.games.internal.ParcelHelper

object ParcelCodec {
    @JvmStatic
    fun readTyped(parcel: Parcel, creator: Parcelable.Creator<*>): Any? = ParcelHelper.readParcelable(parcel, creator)
}
