// Stand-in for a Play services session API's callback binder (BinderStub type 1): code 1 completes
// completion with its Status and result.
package app.session

import app.games.internal.BinderStub

class SessionCallbackStub(@JvmField val completion: l5.i_2<Any?>) : BinderStub("app.session.ISessionCallbacks", 1)
