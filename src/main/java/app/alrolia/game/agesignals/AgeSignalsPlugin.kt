package app.alrolia.game.agesignals

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import n5.b_2
import n5.c_2
import n5.f_2
import n5.i_2
import n5.l_2
import org.json.JSONObject
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors

@CapacitorPlugin(name = "AgeSignals")
class AgeSignalsPlugin : Plugin() {
    /**
     * Built on first use from the plugin context.
     */
    private val manager: c_2 by lazy { f_2(i_2(context)) }

    /**
     * Only values 1 to 4 map to a declaration; anything else, including null, counts as not
     * shared.
     */
    private fun declarationFor(aud: Int?): String? = when (aud) {
        1 -> "tier_a"; 2 -> "tier_b"; 3 -> "tier_c"; 4 -> "tier_d"; else -> null
    }

    private fun signal(res: n5.d_2, declaration: String): JSObject = JSObject().apply {
        put("source", "google")
        // A missing lower bound is reported as 0, and a missing upper bound as JSON null.
        put("lower", (res as l_2).b ?: 0)
        put("upper", (res as l_2).c ?: JSONObject.NULL)
        put("declaration", declaration)
    }

    private fun unavailable(reason: String, code: Int?): JSObject = JSObject().apply {
        put("unavailable", true)
        put("reason", reason)
        if (code != null) put("errorCode", code)
    }

    private fun failure(exception: Exception): JSObject {
        val code = (exception as? b_2)?.a()
        // Code -1 is reported as not_available and every other failure as error; errorCode is
        // included only when a code was read.
        return unavailable(if (code == -1) "not_available" else "error", code)
    }

    @PluginMethod fun requestRange(call: PluginCall) = readRange(call, call.getBoolean("prompt", false) ?: false)

    private fun readRange(call: PluginCall, prompt: Boolean) {
        try {
            val ageSignals = manager
            val request = i6.f_2(5)
            val client = (ageSignals as f_2).a
            val connection = client.c
            // Without a usable service connection the task fails with an error code.
            val task = if (connection == null) {
                i_2.a(-2)
            } else if (!client.b()) {
                i_2.a(-6)
            } else {
                val source = TaskCompletionSource<Any?>()
                val work = c5.d_2(client, source, source, request, 1)
                connection.a().post(c5.d_2(connection, source, source, work, 0))
                source.task
            }
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: n5.d_2 ->
                val declaration = declarationFor((result as l_2).a)
                if (declaration == null) {
                    // requestAccess re-reads with prompt false, so one call prompts at most once.
                    if (prompt) {
                        requestAccess(call)
                    } else {
                        call.resolve(unavailable("not_shared", null))
                    }
                } else {
                    call.resolve(signal(result, declaration))
                }
            }
            // Every path resolves the call once, through success, task failure or a thrown
            // exception.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { error -> call.resolve(failure(error)) }
        } catch (e: Exception) {
            call.resolve(failure(e))
        }
    }

    private fun requestAccess(call: PluginCall) {
        // Without a foreground activity no request is made and the call resolves at once.
        val activity = activity ?: return run { call.resolve(unavailable("no_activity", null)) }
        try {
            val ageSignals = manager
            val request = n5.j_2(activity)
            val client = (ageSignals as f_2).a
            val connection = client.c
            // Without a usable service connection the task fails with an error code.
            val task = if (connection == null) {
                i_2.a(-2)
            } else if (!client.b()) {
                i_2.a(-6)
            } else {
                val source = TaskCompletionSource<Any?>()
                val work = c5.d_2(client, source, source, request, 2)
                connection.a().post(c5.d_2(connection, source, source, work, 0))
                source.task
            }
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: n5.a_2 ->
                when ((result as n5.k_2).a) {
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
