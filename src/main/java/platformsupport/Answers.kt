package platformsupport

import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import org.json.JSONObject

/** The reconcileAchievements answer: the keys reconciled. */
fun achievementsJson(reconciled: List<String>): JSObject = JSObject().put("reconciled", JSArray(reconciled))

/** The recordStats answer: the event ids recorded and rejected. */
fun statsJson(recorded: List<String>, rejected: List<String>): JSObject =
    JSObject().put("recorded", JSArray(recorded)).put("rejected", JSArray(rejected))

/** The restoreProofs answer; a missing value is JSON null. */
fun restoreJson(recallSessionId: String?, blockstoreKey: String?): JSObject = JSObject()
    .put("recallSessionId", recallSessionId ?: JSONObject.NULL)
    .put("blockstoreKey", blockstoreKey ?: JSONObject.NULL)

/** The signIn answer; `errorCode` is the failure's status code, or JSON null. */
fun signInJson(signedIn: Boolean, status: String, errorCode: Int?, coveredMs: Long): JSObject = JSObject()
    .put("signedIn", signedIn)
    .put("status", status)
    .put("errorCode", errorCode ?: JSONObject.NULL)
    .put("coveredMs", coveredMs)

/** The status answer. */
fun statusJson(ready: Boolean, signedIn: Boolean, onPc: Boolean): JSObject =
    JSObject().put("ready", ready).put("signedIn", signedIn).put("onPc", onPc)
