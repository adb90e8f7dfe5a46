/*
 * Returns to the web layer an age range from Google Play's age signals service, optionally asking
 * the user to share it first. requestRange calls readRange, which posts a request to the service
 * connection's handler and resolves on the main thread with either a signal (lower, upper,
 * declaration) or an unavailable object carrying a reason and maybe an error code. When no
 * declaration comes back and prompting was asked for, requestAccess runs the access flow and, on
 * status 1, reads the range again without prompting, so the two cannot loop. No path rejects the
 * call: errors resolve as unavailable.
 */
package app.alrolia.game.agesignals

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.agesignals.AgeSignalsAccessRequest
import com.google.android.play.agesignals.AgeSignalsAccessResult
import com.google.android.play.agesignals.AgeSignalsCallStep
import com.google.android.play.agesignals.AgeSignalsClient
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerImpl
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import org.json.JSONObject

@CapacitorPlugin(name = "AgeSignals")
class AgeSignalsPlugin : Plugin() {
    /**
     * Built lazily on first request; both read paths cast it back to the implementation class to
     * reach its client.
     */
    private val manager: AgeSignalsManager by lazy { AgeSignalsManagerImpl(AgeSignalsClient(context)) }

    /**
     * Only ranges 1 to 4 give a label, e.g. 3 gives "tier_c"; null or any other value counts as
     * not shared.
     */
    private fun declarationFor(range: Int?): String? = when (range) {
        1 -> "tier_a"; 2 -> "tier_b"; 3 -> "tier_c"; 4 -> "tier_d"; else -> null
    }

    private fun signal(result: AgeSignalsResult, declaration: String): JSObject = JSObject().apply {
        put("source", "google")
        // A missing lower bound is sent as 0, and a missing upper bound as JSONObject.NULL, so the
        // key stays present instead of being dropped.
        put("lower", result.ageLower ?: 0)
        put("upper", result.ageUpper ?: JSONObject.NULL)
        put("declaration", declaration)
    }

    private fun unavailable(reason: String, code: Int?): JSObject = JSObject().apply {
        put("unavailable", true)
        put("reason", reason)
        // errorCode is left out when no code is known.
        if (code != null) put("errorCode", code)
    }

    private fun failure(exception: Exception): JSObject {
        val code = (exception as? AgeSignalsException)?.errorCode
        // Errors that are not AgeSignalsException carry no code and report "error"; code -1
        // reports "not_available", and any other code reports "error" with the code attached.
        return unavailable(if (code == -1) "not_available" else "error", code)
    }

    /**
     * prompt defaults to false, so a plain call never opens the access flow.
     */
    @PluginMethod fun requestRange(call: PluginCall) = readRange(call, call.getBoolean("prompt", false) ?: false)

    private fun readRange(call: PluginCall, prompt: Boolean) {
        try {
            val request = AgeSignalsRequest(5)
            val client = (manager as AgeSignalsManagerImpl).client
            val connection = client.connection
            // Without a usable service connection the task fails with an error code.
            val task = if (connection == null) {
                // These codes reach failure and resolve as "error" with the code attached.
                AgeSignalsClient.failedTask(-2)
            } else if (!client.isPlayStoreCurrent()) {
                AgeSignalsClient.failedTask(-6)
            } else {
                // The source completes the returned task, and the step runs on the connection's
                // handler, so the listeners below fire later on the main thread.
                val source = TaskCompletionSource<Any?>()
                val work = AgeSignalsCallStep(client, source, source, request, 1)
                connection.handler.post(AgeSignalsCallStep(connection, source, source, work, 0))
                source.task
            }
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: AgeSignalsResult ->
                val declaration = declarationFor(result.declaredRange)
                // With prompt set, the access flow gives the answer instead of resolving here.
                if (declaration == null) {
                    if (prompt) {
                        requestAccess(call)
                    } else {
                        call.resolve(unavailable("not_shared", null))
                    }
                } else {
                    call.resolve(signal(result, declaration))
                }
            }
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { error -> call.resolve(failure(error)) }
        } catch (e: Exception) {
            // An exception while building or posting the request resolves the same way as a failed
            // task.
            call.resolve(failure(e))
        }
    }

    private fun requestAccess(call: PluginCall) {
        // The access flow needs an activity; without one the call resolves as "no_activity" and
        // nothing is requested.
        val activity = activity ?: return run { call.resolve(unavailable("no_activity", null)) }
        try {
            val request = AgeSignalsAccessRequest(activity)
            val client = (manager as AgeSignalsManagerImpl).client
            val connection = client.connection
            // Without a usable service connection the task fails with an error code.
            val task = if (connection == null) {
                AgeSignalsClient.failedTask(-2)
            } else if (!client.isPlayStoreCurrent()) {
                AgeSignalsClient.failedTask(-6)
            } else {
                val source = TaskCompletionSource<Any?>()
                val work = AgeSignalsCallStep(client, source, source, request, 2)
                connection.handler.post(AgeSignalsCallStep(connection, source, source, work, 0))
                source.task
            }
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: AgeSignalsAccessResult ->
                when (result.ageSignalsStatus) {
                    // Status 1 reads again with prompt off, so a second missing declaration
                    // resolves as "not_shared" instead of prompting again.
                    1 -> readRange(call, false)
                    2 -> call.resolve(unavailable("declined", null))
                    3 -> call.resolve(unavailable("verification_required", null))
                    else -> call.resolve(unavailable("not_shared", null))
                }
            }
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { error -> call.resolve(failure(error)) }
        } catch (e: Exception) {
            call.resolve(failure(e))
        }
    }
}
