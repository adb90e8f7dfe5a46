// Stand-ins for a Play services session API's safe-parcelled answers, each paired with a Status in
// its callbacks; none carries a field the app reads.
package app.session.model

import android.os.Parcel
import android.os.Parcelable

abstract class SessionModel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}

inline fun <reified T : SessionModel> modelCreator(crossinline make: () -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel) = make()

    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}

class SessionResult : SessionModel() {
    companion object { @JvmField val CREATOR = modelCreator { SessionResult() } }
}

class SessionDetails : SessionModel() {
    companion object { @JvmField val CREATOR = modelCreator { SessionDetails() } }
}

class SessionSummary : SessionModel() {
    companion object { @JvmField val CREATOR = modelCreator { SessionSummary() } }
}

class SessionTag : SessionModel() {
    companion object { @JvmField val CREATOR = modelCreator { SessionTag() } }
}

class SessionRecord : SessionModel() {
    companion object { @JvmField val CREATOR = modelCreator { SessionRecord() } }
}
