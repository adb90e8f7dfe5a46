package app.alrolia.game.installreferrer

import callbacks.ReferrerListener
import com.android.installreferrer.api.InstallReferrerClient
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.io.File
import java.io.RandomAccessFile
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import stamp.ApkStamp

/**
 * Reads the Google Play install referrer and the stamp token stored in the running APK.
 */
@CapacitorPlugin(name = "InstallReferrer")
class InstallReferrerPlugin : Plugin() {

    /**
     * Resolves { token } with the stamp read from the running APK; the token is null
     * when there is none or the read fails for any reason.
     */
    @PluginMethod
    fun getApkStamp(call: PluginCall) {
        var token: String? = null
        try {
            val source = context.applicationInfo.sourceDir
            if (!source.isNullOrEmpty()) {
                // use closes the file even when ApkStamp.read throws, so a failed read doesn't
                // leak the handle.
                token = RandomAccessFile(File(source), "r").use { file ->
                    ApkStamp.read(file)
                }
            }
        } catch (e: Throwable) {
            // Resolve {token:null} on any failure.
        }
        call.resolve(JSObject().apply {
            put("token", token ?: JSONObject.NULL)
        })
    }

    @PluginMethod
    fun getReferrer(call: PluginCall) {
        // A missing context throws here, before any client is created or listener registered.
        val ctx = context ?: throw IllegalArgumentException("Please provide a valid Context.")
        val client = InstallReferrerClient.newBuilder(ctx).build()
        val delivered = Ref.BooleanRef()
        try {
            client.startConnection(ReferrerListener(client, this, call, delivered))
        } catch (e: Exception) {
            // If the connection can't start, the call still resolves with no referrer and
            // available=false, so the JS side isn't left waiting.
            answer(this, call, client, delivered, null, null, null, false)
        }
    }

    companion object {
        /**
         * Resolves the call once with the referrer string, the click and install-begin
         * times (null unless positive) and whether the referrer was read, then ends the
         * client connection. Later answers for the same call are ignored.
         */
        @JvmStatic
        fun answer(
            plugin: InstallReferrerPlugin,
            call: PluginCall,
            client: InstallReferrerClient,
            delivered: Ref.BooleanRef,
            referrerString: String?,
            clickTimestampMs: Long?,
            installBeginTimestampMs: Long?,
            hasReferrerFromPlayStore: Boolean,
        ) {
            // The check-and-set runs under the plugin's lock so that, when the listener and the
            // failure path both answer, only the first resolves the call.
            synchronized(plugin) {
                if (delivered.element) {
                    return
                }
                delivered.element = true
            }
            call.resolve(JSObject().apply {
                // An empty referrer string is reported as null, the same as a missing one.
                put("referrer", if (referrerString.isNullOrEmpty()) JSONObject.NULL else referrerString)
                // Zero or negative times are treated as absent, so 0 becomes null.
                put(
                    "clickTimeMs",
                    if (clickTimestampMs != null && clickTimestampMs > 0) clickTimestampMs else JSONObject.NULL
                )
                put(
                    "installBeginTimeMs",
                    if (installBeginTimestampMs != null && installBeginTimestampMs > 0) installBeginTimestampMs
                    else JSONObject.NULL
                )
                put("available", hasReferrerFromPlayStore)
            })
            // The call is already resolved, so a failure while ending the connection is ignored.
            try {
                client.endConnection()
            } catch (e: Exception) {
            }
        }
    }
}
