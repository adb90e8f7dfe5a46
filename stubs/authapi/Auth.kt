// Stand-in for a Play services auth API's internals (its transaction 2): the connected client, the
// request, the feature the call needs, the service proxy and the safe-parcel writer. This machine binds
// no Play services, so nothing builds a client.
package authapi

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import com.google.android.gms.common.Feature

interface AuthClient {
    val context: Context
    val service: IInterface
}

class AuthRequest(@JvmField val key: String)

object AuthFeatures {
    @JvmStatic
    fun feature(): Feature = Feature("auth_api", 1L)
}

typealias AuthParcels = v4.e_2

class AuthServiceProxy(remote: IBinder, descriptor: String) : v4.h(remote, descriptor)
