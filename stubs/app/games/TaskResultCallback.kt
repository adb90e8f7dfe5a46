// Stand-in for a Play Games callback binder, for a call's task source; kind is the merged class's.
package app.games

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class TaskResultCallback(@JvmField val source: TaskCompletionSource<Any?>, kind: Int) : Binder()
