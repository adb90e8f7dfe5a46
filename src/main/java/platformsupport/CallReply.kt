/*
 * Wraps a Capacitor plugin call so that only the first answer resolves it. Later answers are
 * ignored without error.
 */
package platformsupport

import android.util.Log
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import java.util.concurrent.atomic.AtomicBoolean

/** Answers a plugin call at most once; later answers are dropped, and one that cannot go out is logged. */
class CallReply(private val call: PluginCall) {
    private val answered = AtomicBoolean(false)

    /** Resolves the call with [result], or with no data when it is `null`. */
    fun send(result: JSObject?) {
        // The flag is claimed before resolving, so two threads answering at once produce one
        // resolve.
        if (!answered.compareAndSet(false, true)) return
        try {
            if (result == null) call.resolve() else call.resolve(result)
        } catch (e: Exception) {
            Log.w("AlroLiaPlatformGames", "A PlatformGames answer could not be delivered", e)
        }
    }
}
