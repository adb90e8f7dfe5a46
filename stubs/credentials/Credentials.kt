// Stand-in for the Play services identity credentials client (IIdentityCredentialService), its
// service proxy and the callback binder that completes the call's task source. This machine binds no
// Play services, so nothing builds a client.
package credentials

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import com.google.android.gms.tasks.TaskCompletionSource

interface CredentialClient {
    val service: IInterface
}

class CredentialServiceProxy(@JvmField val remote: IBinder) : IInterface {
    override fun asBinder(): IBinder = remote
}

class CredentialCallback(@JvmField val source: TaskCompletionSource<*>) : Binder()
