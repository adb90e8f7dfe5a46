// Stand-in for a Play Games callback binder that completes a task source; kind is the merged class's.
package app.games

import android.os.Binder

class TaskResultCallback(@JvmField val source: l5.i_2<Any?>, @JvmField val kind: Int) : Binder()
