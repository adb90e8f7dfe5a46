package app.alrolia.game.webauth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.browser.customtabs.CustomTabsIntent
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Runs an in-app sign-in through Chrome Custom Tabs, or through the Telegram app
 * for Telegram's Native Login, and ends it when the expected callback arrives.
 *
 * Two safeguards:
 *  - Only the exact callback scheme + auth host (or the exact Telegram app link
 *    carrying a code or an error) is accepted.
 *  - A cancel is only trusted after the app has actually gone away and come back,
 *    and then only after a short grace period.
 */
@CapacitorPlugin(name = "WebAuth")
class WebAuthPlugin : Plugin() {

    private var pending: PluginCall? = null
    private var pendingScheme: String? = null
    private var pendingAppLink: String? = null
    private var leftApp = false
    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val network = Executors.newSingleThreadExecutor()

    companion object {
        private const val CALLBACK_HOST = "auth"
        private const val CANCEL_GRACE_MS = 400L
        private const val TELEGRAM_OAUTH_HOST = "oauth.telegram.org"
        private const val NETWORK_TIMEOUT_MS = 15_000
        // Largest response body accepted from the cross-app request.
        private const val MAX_CROSS_APP_BYTES = 16 * 1024
        private const val MAX_TELEGRAM_LINK_CHARS = 2048
        // Only app<id>-login.tg.dev hosts are accepted as the Telegram callback.
        private val TELEGRAM_APP_HOST = Regex("^app[1-9][0-9]{0,19}-login\\.tg\\.dev$")
        // A letter, then letters, digits, '+', '.' or '-'. Lower case only.
        private val CUSTOM_SCHEME = Regex("^[a-z][a-z0-9+.-]*$")
    }

    @PluginMethod
    fun start(call: PluginCall) {
        val url = call.getString("url")?.let { Uri.parse(it) }
        if (url == null || !"https".equals(url.scheme, ignoreCase = true) || url.host.isNullOrEmpty()) {
            call.reject("url must be an absolute https URL.", "invalid_arguments")
            return
        }
        // Lower-cased before validation because CUSTOM_SCHEME allows only lower case. "ExampleApp"
        // passes as "exampleapp".
        val callbackScheme = call.getString("callbackScheme")?.lowercase()
        if (callbackScheme == null || !isCustomScheme(callbackScheme)) {
            call.reject("callbackScheme must be a custom URL scheme such as exampleapp.", "invalid_arguments")
            return
        }
        val activity = activity
        if (activity == null) {
            call.reject("There is no activity to open the sign-in from.", "unavailable")
            return
        }

        // Claiming under the lock allows one sign-in at a time. A second start is rejected without
        // disturbing the one in progress.
        val claimed = synchronized(lock) {
            if (pending == null) {
                pending = call
                pendingScheme = callbackScheme
                // Reset so a pause from before this sign-in cannot trigger its cancel.
                leftApp = false
                true
            } else {
                false
            }
        }
        if (!claimed) {
            call.reject("A sign-in is already in progress.", "in_progress")
            return
        }

        activity.runOnUiThread {
            try {
                CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(activity, url)
            } catch (_: ActivityNotFoundException) {
                // No Custom-Tabs-capable browser: fall back to a plain browser view.
                // Only with no browser at all does the call reject.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, url).addCategory(Intent.CATEGORY_BROWSABLE))
                } catch (_: ActivityNotFoundException) {
                    settle { it.reject("No browser is available to open the sign-in.", "unavailable") }
                }
            }
        }
    }

    /**
     * Fetches Telegram's cross-app request and opens the tg: link it returns
     * in the Telegram app.
     */
    @PluginMethod
    fun startTelegram(call: PluginCall) {
        val crossAppUrl = call.getString("crossAppUrl")?.let { Uri.parse(it) }
        // Only Telegram's crossapp request, with a non-empty query, is accepted.
        if (crossAppUrl == null || crossAppUrl.scheme != "https" || crossAppUrl.host != TELEGRAM_OAUTH_HOST || crossAppUrl.path != "/crossapp") {
            call.reject("crossAppUrl must be Telegram's crossapp request.", "invalid_arguments")
            return
        }
        if (crossAppUrl.encodedQuery.isNullOrEmpty()) {
            call.reject("crossAppUrl must be Telegram's crossapp request.", "invalid_arguments")
            return
        }
        val callbackUrl = call.getString("callbackUrl")?.let { Uri.parse(it) }
        // The exact dynamic host, not a suffix, with no query or fragment.
        if (callbackUrl == null || callbackUrl.scheme != "https" || !TELEGRAM_APP_HOST.matches(callbackUrl.host.orEmpty()) || callbackUrl.encodedQuery != null || callbackUrl.encodedFragment != null) {
            call.reject("callbackUrl must be the app's Native Login address.", "invalid_arguments")
            return
        }
        val activity = activity
        if (activity == null) {
            call.reject("There is no activity to open the sign-in from.", "unavailable")
            return
        }

        val claimed = synchronized(lock) {
            if (pending == null) {
                pending = call
                // A null scheme with a set app link sends handleOnNewIntent down the app-link
                // branch.
                pendingScheme = null
                pendingAppLink = appLinkKey(callbackUrl)
                leftApp = false
                true
            } else {
                false
            }
        }
        if (!claimed) {
            call.reject("A sign-in is already in progress.", "in_progress")
            return
        }

        network.execute {
            val tgLink = fetchTelegramLink(crossAppUrl.toString())
            activity.runOnUiThread {
                if (tgLink == null) {
                    // settleIf, not settle, so a failed fetch rejects only this call and never a
                    // sign-in that replaced it.
                    settleIf(call) { it.reject("Telegram gave no link into the Telegram app.", "unavailable") }
                    return@runOnUiThread
                }
                // The call may have ended while the fetch was in flight.
                val stillPending = synchronized(lock) { pending === call }
                if (!stillPending) {
                    return@runOnUiThread
                }
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tgLink)))
                } catch (_: ActivityNotFoundException) {
                    // No app handles the tg: link.
                    settleIf(call) { it.reject("The Telegram app is not installed.", "unavailable") }
                }
            }
        }
    }

    /**
     * Ends this one call — and only this one. A grace-delayed cancel has to
     * check identity rather than clear the slot, or it would cancel whatever
     * sign-in started after this one.
     */
    private fun settleIf(call: PluginCall, block: (PluginCall) -> Unit) {
        val claimed = synchronized(lock) {
            if (pending === call) {
                pending = null
                pendingScheme = null
                pendingAppLink = null
                leftApp = false
                call
            } else {
                null
            }
        } ?: return
        block(claimed)
    }

    private fun isCustomScheme(scheme: String): Boolean {
        // Both match CUSTOM_SCHEME, so they are excluded by name. A callback must use a custom
        // scheme, not a web one.
        if (scheme == "http" || scheme == "https") return false
        return CUSTOM_SCHEME.matches(scheme)
    }

    /**
     * scheme://host/path in lower case, with query, fragment and trailing
     * slashes stripped.
     */
    private fun appLinkKey(url: Uri): String {
        return buildString {
            append(url.scheme ?: "").append("://")
            append(url.host ?: "")
            append((url.path ?: "").trimEnd('/'))
        }.lowercase()
    }

    /** Blocking — runs on [network], never the main thread. */
    private fun fetchTelegramLink(url: String): String? {
        val connection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (_: Exception) {
            return null
        }
        return try {
            connection.requestMethod = "GET"
            connection.connectTimeout = NETWORK_TIMEOUT_MS
            connection.readTimeout = NETWORK_TIMEOUT_MS
            // Redirects are not followed.
            connection.instanceFollowRedirects = false
            connection.setRequestProperty("Accept", "application/json")
            // With redirects off, a 3xx also lands here and yields null.
            if (connection.responseCode != 200) return null
            val body = connection.inputStream.use { it.readBytes() }
            if (body.size > MAX_CROSS_APP_BYTES) return null
            val json = JSONObject(String(body, Charsets.UTF_8))
            // A top-level "url" wins. Otherwise result.url is used. If neither is present, the
            // empty string falls through to null below.
            val result = json.optString("url").ifEmpty {
                json.optJSONObject("result")?.optString("url") ?: ""
            }
            // Only a tg: link of bounded length is accepted.
            if (result.isEmpty() || result.length > MAX_TELEGRAM_LINK_CHARS) return null
            // The prefix check ignores case, so "TG:" is accepted too.
            if (!result.startsWith("tg:", ignoreCase = true)) return null
            result
        } catch (_: Exception) {
            null
        } finally {
            // Runs on every path that opened a connection, including the early returns.
            connection.disconnect()
        }
    }

    override fun handleOnNewIntent(intent: Intent) {
        super.handleOnNewIntent(intent)
        if (intent.action != Intent.ACTION_VIEW) return
        val data = intent.data ?: return

        // The pending state is copied under the lock and compared outside it. settle below still
        // claims atomically, so a race ends no call twice.
        val (scheme, appLink) = synchronized(lock) { pendingScheme to pendingAppLink }
        if (appLink != null) {
            // Compared without query or fragment.
            if (appLinkKey(data) != appLink) return
            // Only a callback carrying a code or an error ends the sign-in.
            val code = data.getQueryParameter("code")
            // A matching link with neither parameter is ignored, and the sign-in stays pending.
            if (code.isNullOrEmpty() && data.getQueryParameter("error").isNullOrEmpty()) return
        } else {
            // Only the pending scheme with exactly the auth host is accepted.
            if (scheme == null || !scheme.equals(data.scheme, ignoreCase = true)) return
            if (!CALLBACK_HOST.equals(data.host, ignoreCase = true)) return
        }

        // The whole URL, query included, goes back so the caller can read the code or error.
        settle { it.resolve(JSObject().apply { put("url", data.toString()) }) }
    }

    /** Marks that the app was left while a sign-in is pending. */
    override fun handleOnPause() {
        super.handleOnPause()
        synchronized(lock) {
            // A pause with nothing pending does not arm a cancel.
            if (pending != null) {
                leftApp = true
            }
        }
    }

    override fun handleOnResume() {
        super.handleOnResume()
        val toCancel = synchronized(lock) {
            // Only a resume that follows a pause during this sign-in schedules a cancel.
            if (leftApp) pending else null
        } ?: return
        // The cancel is delayed so that a callback arriving around resume can settle first.
        // settleIf then finds the slot no longer holds toCancel and does nothing, and a newer
        // sign-in is left untouched.
        mainHandler.postDelayed({ settleIf(toCancel) { it.reject("The sign-in was cancelled.", "cancelled") } }, CANCEL_GRACE_MS)
    }

    /** Cancels the pending sign-in, if any, and reports whether there was one. */
    @PluginMethod
    fun cancel(call: PluginCall) {
        // Nothing pending resolves with cancelled false; this method never rejects.
        val cancelled = settle { it.reject("The sign-in was cancelled.", "cancelled") }
        call.resolve(JSObject().apply { put("cancelled", cancelled) })
    }

    /** Drops any grace-delayed cancel and stops the network worker. */
    override fun handleOnDestroy() {
        // Drops grace-delayed cancels. Any call still pending is not settled here.
        mainHandler.removeCallbacksAndMessages(null)
        network.shutdownNow()
        super.handleOnDestroy()
    }

    /** Ends whichever call is pending, if any. */
    private fun settle(block: (PluginCall) -> Unit): Boolean {
        // The slot and every field tied to it are cleared together, so the next start begins from
        // a clean state.
        val claimed = synchronized(lock) {
            val result = pending
            pending = null
            pendingScheme = null
            pendingAppLink = null
            leftApp = false
            result
        } ?: return false
        block(claimed)
        return true
    }
}
