// Stand-ins for Play Core internals: the review service's connection manager (the tasks waiting on
// the bound service, guarded by lock, and the handler its steps run on), its steps (ConnectionTask
// kind 0 unbinds once no task waits) and the library's parcel helper version.
package app.review.internal

import android.os.Handler
import com.google.android.gms.tasks.TaskCompletionSource

class ConnectionManager(private val handler: Handler) {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingTasks: MutableSet<TaskCompletionSource<Any?>> = HashSet()

    @JvmField
    var bound = true

    fun handler(): Handler = handler
}

class ConnectionTask(private val manager: ConnectionManager, private val kind: Int) : Runnable {
    override fun run() {
        synchronized(manager.lock) {
            if (manager.pendingTasks.isEmpty()) manager.bound = false
        }
    }
}
