/*
 * Turns a JSON request from the web layer into a sticker pack, installs its art and hands it to
 * WhatsApp and WhatsApp Business. addToWhatsApp parses the request and claims the single add slot
 * held in `adding`. It then passes the pack to prepare on the worker thread, which downloads and
 * verifies each asset and checks each app's whitelist provider. If an app still lacks the pack,
 * prepare posts launch to the main thread, and whatsAppAnswered resolves the call when the
 * activity returns. Every answer given after the slot is claimed goes through settle, which frees
 * the slot.
 */
package app.alrolia.game.stickerpacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResult
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonParser
import org.json.JSONObject
import sticker.pack.Choice
import sticker.pack.FieldError
import sticker.pack.ManifestException
import sticker.pack.PackResult
import sticker.pack.ParseResult
import sticker.pack.ProgressTracker
import sticker.pack.StickerDownloader
import sticker.pack.StickerPack
import sticker.pack.StickerPackParser
import sticker.pack.StorageException

/**
 * The bridge to WhatsApp. The flow, end to end:
 *
 *  1. Parse and validate the request.
 *  2. Download, verify and install the art into this app's own storage.
 *  3. Ask each installed WhatsApp whether it already holds this pack (the whitelist provider):
 *       - missing from one of them → launch the ENABLE_STICKER_PACK intent at that package;
 *       - missing from both → launch it through the system chooser.
 *  4. Resolve the pending call with WhatsApp's answer.
 */
@CapacitorPlugin(name = "StickerPacks")
class StickerPacksPlugin : Plugin() {

    // Only one add runs at a time.
    private val adding = AtomicBoolean(false)
    /**
     * A single thread runs every prepare one after another. After handleOnDestroy shuts it down,
     * execute throws RejectedExecutionException, which addToWhatsApp answers as busy.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * launch is posted here so the intent starts from the main looper. handleOnDestroy removes any
     * launch still queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by all downloads and used only from the worker thread.
     */
    private val downloader = StickerDownloader()

    /** Asks [pkg]'s whitelist provider whether it already holds the pack [identifier]. */
    private fun holdsPack(pkg: String, identifier: String): Boolean {
        return try {
            // The authority is built from the package name, for example
            // "com.whatsapp.provider.sticker_whitelist_check".
            val authority = "$pkg.provider.sticker_whitelist_check"
            // If no provider resolves, the query is skipped and the pack counts as not held.
            providerInfo(context.packageManager, authority) ?: return false
            val uri = Uri.Builder().scheme("content").authority(authority)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", PackResult.authority(context))
                .appendQueryParameter("identifier", identifier)
                .build()
            // A null cursor, an empty cursor or any value other than 1 in the result column counts
            // as not held.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1
            } ?: false
        } catch (e: Exception) {
            // Any failure counts as not held, so that app is then offered the pack.
            false
        }
    }

    private fun installed(pkg: String): Boolean {
        return try {
            // A package that is installed but disabled counts as not installed.
            applicationInfo(context.packageManager, pkg).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (e: RuntimeException) {
            false
        }
    }

    /**
     * Runs on the worker thread: installs the pack's art if needed, then decides
     * which WhatsApp still has to be asked.
     *
     * Outcomes:
     *  - No WhatsApp installed → "unavailable".
     *  - Download, verification or storage failing → "failed" with the reason.
     *  - Every installed WhatsApp already holds the pack → "added".
     */
    private fun prepare(call: PluginCall, pack: StickerPack) {
        val whatsapp = installed("com.whatsapp")
        val business = installed("com.whatsapp.w4b")
        if (!whatsapp && !business) {
            settle(call, "unavailable", null)
            return
        }
        try {
            val loader = PackResult.loader(context)
            // When the stored copy is current, nothing is downloaded and control goes straight to
            // the whitelist checks.
            if (!loader.isPackUpToDate(pack)) {
                val tracker = ProgressTracker(pack.assets.size) { percent -> reportProgress(pack.identifier, percent) }
                // Reports zero percent before the first byte arrives.
                tracker.update(0.0)
                // The lambda must return each file's verified bytes. A failure is signalled as
                // StorageException with reason "download" or "integrity".
                loader.installPack(pack) { file ->
                    val maxBytes = file.maxBytes
                    val connection = try {
                        downloader.openConnection(file.url)
                    } catch (e: Exception) {
                        throw StorageException("download")
                    }
                    val bytes = try {
                        // Without following redirects, a 3xx answer fails the HTTP_OK check below
                        // as a download error.
                        connection.instanceFollowRedirects = false
                        connection.connectTimeout = 10000
                        connection.readTimeout = 20000
                        connection.useCaches = false
                        connection.setRequestProperty("Accept-Encoding", "identity")
                        if (connection.responseCode != HttpURLConnection.HTTP_OK) throw StorageException("download")
                        // This is -1 when the server sends no length, so the check below passes
                        // and the read loop alone enforces the limit.
                        val contentLength = connection.contentLengthLong
                        // A declared length over the limit is rejected before any body is read.
                        if (contentLength > maxBytes) throw StorageException("integrity")
                        // Reads at most maxBytes + 1 bytes, so an oversized body is noticed
                        // without being held in memory.
                        val body = connection.inputStream.use { input ->
                            val out = ByteArrayOutputStream(minOf(maxBytes, 65536))
                            val buffer = ByteArray(16384)
                            var total = 0
                            while (true) {
                                // The request shrinks as the limit nears. With maxBytes 20000 and
                                // 16384 bytes already read, the next read asks for 3617, so at
                                // most 20001 bytes are ever read.
                                val read = input.read(buffer, 0, minOf(16384, maxBytes + 1 - total))
                                if (read < 0) return@use out.toByteArray()
                                total += read
                                // The byte past the limit is never written; the break leads to
                                // null and then an integrity failure.
                                if (total > maxBytes) break
                                out.write(buffer, 0, read)
                                if (read > 0) tracker.reading(total, contentLength)
                            }
                            null
                        } ?: throw StorageException("integrity")
                        // A hash that differs from the manifest's value is an integrity failure,
                        // not a download failure.
                        if (PackResult.sha256(body) != file.sha256) throw StorageException("integrity")
                        body
                    } catch (e: StorageException) {
                        // Rethrown as is, so its reason is not replaced by "download" below.
                        throw e
                    } catch (e: IOException) {
                        throw StorageException("download")
                    } catch (e: RuntimeException) {
                        throw StorageException("download")
                    } finally {
                        // Runs on every path, including the rethrows.
                        connection.disconnect()
                    }
                    // done counts verified files. With 3 assets, the second file reports 2/3,
                    // about 0.667.
                    tracker.update((++tracker.done).toDouble() / tracker.total)
                    bytes
                }
            }
        } catch (e: StorageException) {
            settle(call, "failed", e.reason)
            return
        } catch (e: Exception) {
            // Any other failure while loading or installing is reported as "storage".
            settle(call, "failed", "storage")
            return
        }

        // An app that is not installed never needs work, so only installed apps are queried.
        val needsWorkWhatsApp = whatsapp && !holdsPack("com.whatsapp", pack.identifier)
        val needsWorkBusiness = business && !holdsPack("com.whatsapp.w4b", pack.identifier)
        val target: Choice = if (!whatsapp && !business) {
            Choice.Unavailable
        } else when {
            // Example: WhatsApp holds the pack and Business is installed without it, so only
            // "com.whatsapp.w4b" is targeted.
            !needsWorkWhatsApp && !needsWorkBusiness -> Choice.AlreadyAdded
            !needsWorkWhatsApp -> Choice.PackageTarget("com.whatsapp.w4b")
            !needsWorkBusiness -> Choice.PackageTarget("com.whatsapp")
            else -> Choice.Chooser
        }
        when (target) {
            Choice.Unavailable -> settle(call, "unavailable", null)
            // nothing left to ask WhatsApp
            Choice.AlreadyAdded -> settle(call, "added", null)
            else -> if (!mainHandler.post { launch(call, pack, target) }) {
                // The main looper no longer accepts work; answer instead of leaving the call pending.
                settle(call, "unavailable", null)
            }
        }
    }

    /** Package-targeted or the system chooser, launches the WhatsApp handshake. */
    private fun launch(call: PluginCall, pack: StickerPack, target: Choice) {
        // The authority of this app's own provider, from which WhatsApp reads the pack.
        val authority = PackResult.authority(context)
        var intent = Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK")
            .putExtra("sticker_pack_id", pack.identifier)
            .putExtra("sticker_pack_authority", authority)
            .putExtra("sticker_pack_name", pack.name)
        intent = when (target) {
            is Choice.PackageTarget -> intent.setPackage(target.packageName)
            else -> Intent.createChooser(intent, null)
        }
        try {
            // The result is routed to whatsAppAnswered through ANSWER_CALLBACK.
            startActivityForResult(call, intent, ANSWER_CALLBACK)
        } catch (e: ActivityNotFoundException) {
            // Releases the call kept for the callback, since no result will come back.
            bridge.releaseCall(call)
            settle(call, "unavailable", null)
        } catch (e: RuntimeException) {
            bridge.releaseCall(call)
            settle(call, "unavailable", null)
        }
    }

    private fun applicationInfo(manager: PackageManager, pkg: String): ApplicationInfo {
        // From TIRAMISU on, the flags overload replaces the int one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) manager.getApplicationInfo(pkg, PackageManager.ApplicationInfoFlags.of(0))
        else manager.getApplicationInfo(pkg, 0)
    }
    private fun providerInfo(manager: PackageManager, authority: String): ProviderInfo? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) manager.resolveContentProvider(authority, PackageManager.ComponentInfoFlags.of(0))
        else manager.resolveContentProvider(authority, 0)
    }

    private fun answer(outcome: String, reason: String?): JSObject {
        val result = JSObject()
        result.put("outcome", outcome)
        // A missing reason is sent as JSON null, so the key is always present.
        result.put("reason", reason ?: JSONObject.NULL)
        return result
    }

    private fun settle(call: PluginCall, outcome: String, reason: String?) {
        // Frees the add slot before answering.
        adding.set(false)
        call.resolve(answer(outcome, reason))
    }

    /** Tells the web layer how far the download of [identifier] has come. */
    private fun reportProgress(identifier: String, percent: Int) {
        notifyListeners(PROGRESS_EVENT, JSObject().apply {
            put("identifier", identifier)
            put("percent", percent)
        })
    }

    @ActivityCallback
    private fun whatsAppAnswered(call: PluginCall?, result: ActivityResult) {
        if (call === null) {
            // no saved call to answer
            adding.set(false)
            return
        }
        // Released before resolving, since no later callback will need the call.
        bridge.releaseCall(call)
        if (result.resultCode == Activity.RESULT_OK) {
            settle(call, "added", null)
            return
        }
        // The validation_error extra separates a rejection by WhatsApp from a user cancelling.
        val error = result.data?.getStringExtra("validation_error")
        if (error != null) {
            Log.d(TAG, "WhatsApp refused the sticker pack: " + error)
            settle(call, "failed", "whatsapp_validation")
            return
        }
        settle(call, "cancelled", null)
    }

    @PluginMethod
    fun addToWhatsApp(call: PluginCall) {
        // The whole call data is serialized and parsed again, so the parser below sees one
        // complete JSON text.
        val json = call.data.toString()
        val result: ParseResult = try {
            val parser = JsonParser(json)
            parser.skipWhitespace()
            val value = parser.readValue(0)
            parser.skipWhitespace()
            // Text after the first value makes the whole request invalid.
            if (parser.position != json.length) {
                throw ManifestException("text after the value at " + parser.position)
            }
            StickerPackParser.parse(value)
        } catch (e: ManifestException) {
            FieldError("request")
        } catch (e: RuntimeException) {
            // Any other parser error is also reported as the generic "request" field.
            FieldError("request")
        }
        val pack = when (result) {
            !is PackResult -> {
                // Reports the failing field's name, or "request" when no FieldError names one.
                call.resolve(answer("invalid", (result as? FieldError)?.fieldName ?: "request"))
                return
            }
            else -> result.pack
        }
        // A second request while one is running gets busy and leaves the flag alone, because the
        // slot belongs to the first.
        if (!adding.compareAndSet(false, true)) {
            call.resolve(answer("failed", "busy"))
            return
        }
        try {
            worker.execute {
                try {
                    prepare(call, pack)
                } catch (e: RuntimeException) {
                    // The flag still being set means prepare has not answered yet, so this does
                    // not resolve the call twice.
                    if (adding.get()) {
                        settle(call, "failed", "storage")
                    }
                }
            }
        } catch (e: RejectedExecutionException) {
            // The slot was already claimed, so settle frees it again.
            settle(call, "failed", "busy")
        }
    }

    @PluginMethod
    fun status(call: PluginCall) {
        val result = JSObject()
        // True when either app is installed and enabled.
        result.put("whatsapp", installed("com.whatsapp") || installed("com.whatsapp.w4b"))
        call.resolve(result)
    }

    public override fun handleOnDestroy() {
        // Drops queued launches before the worker is interrupted.
        mainHandler.removeCallbacksAndMessages(null)
        worker.shutdownNow()
        super.handleOnDestroy()
    }

    companion object {
        private const val ANSWER_CALLBACK = "whatsAppAnswered"

        /** to the web layer: `{ identifier, percent }`. */
        private const val PROGRESS_EVENT = "addProgress"

        /**
         * Log tag for WhatsApp's validation errors.
         */
        private const val TAG = "StickerPacks"
    }
}
