// Stand-in for a Play Games callback binder, for a call's task source; kind is the merged class's.
package app.games

import android.os.Binder

class TaskResultCallback(@JvmField val source: l5.i_2<Any?>, kind: Int) : Binder()
