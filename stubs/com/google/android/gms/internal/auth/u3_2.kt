// Stand-in for an obfuscated Play services type: the auth API's callback binder, for the call's task
// source; kind is the merged class's.
package com.google.android.gms.internal.auth

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class u3_2(request: Any?, @JvmField val source: TaskCompletionSource<*>, kind: Int) : Binder()
