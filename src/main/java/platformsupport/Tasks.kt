/*
 * Provides a timed wait on Play services tasks. awaitWithError schedules a timeout through the
 * main-thread Handler and adds success and failure listeners. All three paths run on one
 * background thread, and an atomic flag lets only the first one through, so onDone runs once and
 * the timer is cancelled.
 */
package platformsupport

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/** One daemon thread for the plugin's background work, its timed work and every [await] callback. */
val backgroundExecutor: Executor = Executors.newSingleThreadExecutor { task ->
    Thread(task, "PlatformGames").apply { isDaemon = true }
}

/** Times the plugin's waits on the app's uptime clock; what comes due runs on [backgroundExecutor]. */
class TimeoutScheduler {
    /** Runs [task] after [delay]; the answer cancels it if it has not run. */
    fun schedule(task: Runnable, delay: Long, unit: TimeUnit): () -> Unit {
        // The Handler posts on the main looper, which can be reached from any thread; only the hop
        // onto backgroundExecutor happens there.
        val handler = Handler(Looper.getMainLooper())
        val timer = Runnable { backgroundExecutor.execute(task) }
        handler.postDelayed(timer, unit.toMillis(delay))
        // Removing a timer that has already run does nothing, so cancelling late is harmless.
        return { handler.removeCallbacks(timer) }
    }
}

val timeoutScheduler = TimeoutScheduler()

/** Like [awaitWithError], without the failure. */
fun <T> Task<T>.await(timeoutMillis: Long, onDone: (TaskOutcome, T?) -> Unit) =
    awaitWithError(timeoutMillis) { outcome, result, _ -> onDone(outcome, result) }

/**
 * Calls [onDone] exactly once, on [backgroundExecutor]: with the result, with the failure, or with
 * [TaskOutcome.TIMEOUT] when the task has not finished after [timeoutMillis].
 */
fun <T> Task<T>.awaitWithError(timeoutMillis: Long, onDone: (TaskOutcome, T?, Exception?) -> Unit) {
    // Shared by the timeout and both listeners; whichever flips it first decides the outcome.
    val done = AtomicBoolean(false)
    val cancelTimer = AtomicReference<() -> Unit>()
    val finish = { outcome: TaskOutcome, result: T?, error: Exception? ->
        if (done.compareAndSet(false, true)) {
            // The timer is cancelled before onDone runs, so a success ends the wait without a
            // later TIMEOUT.
            cancelTimer.get()?.invoke()
            onDone(outcome, result, error)
        }
    }
    // The timer is set before the listeners are added, so a task that has already finished still
    // finds a canceller when its listener runs. For example, with a 5000 ms timeout and success
    // after 2 s, onDone gets SUCCESS and the timer is removed. If the timer fires first, a later
    // result is dropped.
    cancelTimer.set(
        timeoutScheduler.schedule(Runnable { finish(TaskOutcome.TIMEOUT, null, null) }, timeoutMillis, TimeUnit.MILLISECONDS)
    )
    addOnSuccessListener(backgroundExecutor, OnSuccessListener<T> { finish(TaskOutcome.SUCCESS, it, null) })
    addOnFailureListener(backgroundExecutor, OnFailureListener { finish(TaskOutcome.FAILED, null, it) })
}
