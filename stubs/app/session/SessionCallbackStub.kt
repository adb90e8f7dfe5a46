// Stand-in for a Play services session API's callback binder (BinderStub type 1): code 1 completes
// completion with its Status and result.
package app.session

import app.games.internal.BinderStub
import com.google.android.gms.tasks.TaskCompletionSource

class SessionCallbackStub(@JvmField val completion: TaskCompletionSource<Any?>) : BinderStub("app.session.ISessionCallbacks", 1)
