/*
 * Connects the web layer to the Facebook and TikTok app-event SDKs: configure switches each SDK on
 * or off, and logEvent sends a small fixed set of game events to whichever SDKs are running. Both
 * plugin methods read their arguments on the calling thread and then do all SDK work on the main
 * thread, where enabled and the running flags are set and read. IDs and tokens must match regexes,
 * and a missing or malformed Meta pair or TikTok app ID stops that SDK instead of starting it. SDK
 * errors are caught, so they only clear a running flag or make logging return false, and every
 * call is resolved.
 */
package app.alrolia.game.adsdks

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Currency
import kotlin.math.abs

@CapacitorPlugin(name = "AdSdks")
class AdSdksPlugin : Plugin() {
  /**
   * Set only by a successful startMeta and cleared by stopMeta or a failed start; logEvent sends
   * to Meta only while it is true.
   */
  private var metaRunning = false
  /**
   * Also gates stopTikTok, which flips the global switch only after this instance has initialized
   * the SDK.
   */
  private var tiktokInitialized = false
  private var tiktokRunning = false
  /**
   * The last mode passed to configure; while it is false logEvent sends nothing.
   */
  private var enabled = false

  /**
   * Non-null only after a successful startMeta; stopMeta leaves it set, but logEvent reaches
   * logMeta only while metaRunning is true.
   */
  private var metaLogger: AppEventsLogger? = null

  private fun idText(
    value: JSONObject?,
    key: String,
    pattern: Regex,
  ): String? {
    // A null object, a missing key or a JSON null all give null; otherwise the trimmed text must
    // match the whole pattern, e.g. " 12345 " with APP_ID gives "12345", while "1234" gives null.
    if (value?.has(key) != true || value.isNull(key)) return null
    val text = value.optString(key, "").trim()
    if (pattern.matches(text)) return text
    return null
  }

  /**
   * Reports the running flags rather than the requested mode, so a start that threw shows as
   * false.
   */
  private fun answer(): JSObject {
    val result = JSObject()
    result.put("meta", metaRunning)
    result.put("tiktok", tiktokRunning)
    return result
  }

  /**
   * Maps the game's event names to fixed Facebook event names; an unknown name, a missing logger
   * or any thrown error gives false.
   */
  private fun logMeta(name: String, value: Double?, currency: String?): Boolean {
    val facebook = metaLogger ?: return false
    try {
      return when (name) {
        "registration" -> {
          facebook.logEvent("fb_mobile_complete_registration")
          true
        }
        "ranked_3" -> {
          val parameters = Bundle()
          parameters.putString("fb_level", RANKED_3_LEVEL)
          facebook.logEvent("fb_mobile_level_achieved", parameters)
          true
        }
        "purchase" -> {
          // logEvent has already checked that a purchase has a value and a currency, so neither is
          // null here.
          facebook.logPurchase(BigDecimal.valueOf(value!!), Currency.getInstance(currency!!))
          true
        }
        else -> false
      }
    } catch (_: Throwable) {
      return false
    }
  }

  /**
   * Builds one event per name and flushes right after tracking it; an unknown name or a purchase
   * without a value or currency gives false.
   */
  private fun logTikTok(name: String, value: Double?, currency: String?): Boolean {
    try {
      val event = when (name) {
        "registration" -> TTBaseEvent.newBuilder(EventName.REGISTRATION.toString()).build()
        "ranked_3" -> TTBaseEvent
          .newBuilder(EventName.ACHIEVE_LEVEL.toString())
          .addProperty("level", RANKED_3_LEVEL)
          .build()
        "purchase" -> {
          val current = value ?: return false
          val wanted = currency ?: return false
          // Uses the typed purchase event when the code equals one of the SDK's Currency enum
          // names; any other code is sent as a generic "Purchase" event with raw properties.
          val match = TTContentsEventConstants.Currency.values()
            .firstOrNull { it.name == wanted }
          if (match != null) {
            TTPurchaseEvent.newBuilder()
              .setValue(current)
              .setCurrency(match)
              .build()
          } else {
            TTBaseEvent.newBuilder("Purchase")
              .addProperty("value", current)
              .addProperty("currency", wanted)
              .build()
          }
        }
        else -> return false
      }
      TikTokBusinessSdk.trackTTEvent(event)
      TikTokBusinessSdk.flush()
      return true
    } catch (_: Throwable) {
      return false
    }
  }

  /**
   * The install event is sent only while the stored flag is unset, so it goes at most once while
   * app data is kept; the launch event goes on every successful start.
   */
  private fun logTikTokAppOpen(application: Application) {
    val preferences = application.getSharedPreferences(
      PREFERENCES,
      Context.MODE_PRIVATE,
    )
    if (!preferences.getBoolean(TIKTOK_INSTALL_SENT, false)) {
      TikTokBusinessSdk.trackTTEvent(EventName.INSTALL_APP)
      // apply writes in the background, but the in-memory value changes at once, so a second start
      // in this process sees the flag.
      preferences.edit().putBoolean(TIKTOK_INSTALL_SENT, true).apply()
    }
    TikTokBusinessSdk.trackTTEvent(EventName.LAUNCH_APP)
  }

  /**
   * The IDs and flags are set before sdkInitialize and fullyInitialize run; on any exception
   * metaRunning stays false and metaLogger keeps its earlier value.
   */
  private fun startMeta(appId: String, clientToken: String) {
    try {
      val application = context.applicationContext as Application
      FacebookSdk.setApplicationId(appId)
      FacebookSdk.setClientToken(clientToken)
      FacebookSdk.setAutoLogAppEventsEnabled(false)
      FacebookSdk.setAdvertiserIDCollectionEnabled(true)
      // Skipped when an earlier configure has already initialized the SDK in this process.
      if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(application)
      FacebookSdk.fullyInitialize()
      AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.AUTO)
      AppEventsLogger.activateApp(application)
      metaLogger = AppEventsLogger.newLogger(application)
      metaRunning = true
    } catch (_: Throwable) {
      metaRunning = false
    }
  }

  private fun startTikTok(appId: String, accessToken: String?) {
    try {
      val application = context.applicationContext as Application
      // initializeSdk runs once per plugin instance; a start also undoes a switch-off that this
      // plugin, or an earlier one in this process, made.
      if (!tiktokInitialized) {
        TikTokBusinessSdk.initializeSdk(
          TikTokBusinessSdk.TTConfig(application, accessToken)
            .setAppId(application.packageName)
            .setTTAppId(appId)
            .disableAutoEvents()
            .disableAutoIapTrack()
            .disableAutoEnhancedDataPostbackEvent()
            .disableMonitor(),
        )
        tiktokInitialized = true
      }
      if (tiktokSwitchedOffHere) {
        TikTokBusinessSdk.setSdkGlobalSwitch(true)
        tiktokSwitchedOffHere = false
      }
      TikTokBusinessSdk.startTrack()
      tiktokRunning = true
      // An exception from the app-open events lands in the catch and clears tiktokRunning again.
      logTikTokAppOpen(application)
    } catch (_: Throwable) {
      tiktokRunning = false
    }
  }

  /**
   * Only turns off ad-ID collection and switches flushing to explicit; the SDK itself stays
   * initialized.
   */
  private fun stopMeta() {
    try {
      FacebookSdk.setAdvertiserIDCollectionEnabled(false)
      if (FacebookSdk.isInitialized()) {
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
      }
    } catch (_: Throwable) {
      // Best effort.
    } finally {
      // The finally clears the flag even when an SDK call throws.
      metaRunning = false
    }
  }

  private fun stopTikTok() {
    try {
      // Skipped when this instance never initialized the SDK or the switch-off is already marked,
      // so the switch is flipped at most once per off period.
      if (tiktokInitialized && !tiktokSwitchedOffHere) {
        TikTokBusinessSdk.setSdkGlobalSwitch(false)
        tiktokSwitchedOffHere = true
      }
    } catch (_: Throwable) {
      // Best effort.
    } finally {
      tiktokRunning = false
    }
  }

  @PluginMethod
  fun configure(call: PluginCall) {
    // Anything but an explicit true disables both SDKs.
    val mode = call.getBoolean("enabled", false) == true
    val metaSettings = call.getObject("meta")
    val tiktokSettings = call.getObject("tiktok")
    // A malformed or missing ID becomes null here, which leads to a stop below.
    val metaAppId = idText(metaSettings, "appId", APP_ID)
    val metaClientToken = idText(metaSettings, "clientToken", CLIENT_TOKEN)
    val tiktokAppId = idText(tiktokSettings, "appId", APP_ID)
    // The access token is optional: a missing or malformed one is passed on as null and does not
    // stop TikTok.
    val tiktokAccessToken = idText(tiktokSettings, "accessToken", CLIENT_TOKEN)

    bridge.executeOnMainThread(Runnable {
      try {
        enabled = mode
        if (!mode || metaAppId == null || metaClientToken == null) stopMeta()
        else startMeta(metaAppId, metaClientToken)
        if (!mode || tiktokAppId == null) stopTikTok()
        else startTikTok(tiktokAppId, tiktokAccessToken)
      } catch (_: Throwable) {
        // Failures are ignored; the current state is still reported.
      }
      // Resolved after both branches run, even when one of them threw.
      call.resolve(answer())
    })
  }

  @PluginMethod
  fun logEvent(call: PluginCall) {
    val name = call.getString("name")
    val value = call.getDouble("value")
    val currency = call.getString("currency")
    bridge.executeOnMainThread(Runnable {
      var sent = false
      try {
        // A purchase needs a finite positive value and an uppercase three-letter code: abs of NaN
        // compares false and infinity is above MAX_VALUE, so both fail; e.g. 4.99 with "EUR"
        // passes, while 0.0 or "eur" do not.
        val valid = when (name) {
          "registration", "ranked_3" -> true
          "purchase" ->
            value != null &&
              abs(value) <= Double.MAX_VALUE &&
              value > 0.0 &&
              currency != null &&
              CURRENCY.matches(currency)
          else -> false
        }
        if (enabled && valid && name != null) {
          // Each call comes before || sent, so TikTok is still tried after Meta succeeds; logged
          // is true if either SDK accepted the event.
          if (metaRunning) sent = logMeta(name, value, currency) || sent
          if (tiktokRunning) sent = logTikTok(name, value, currency) || sent
        }
      } catch (_: Throwable) {
        // Ads degrade without affecting the game.
      }
      val result = JSObject()
      result.put("logged", sent)
      call.resolve(result)
    })
  }

  companion object {
    /**
     * Marks that a plugin turned TikTok's global switch off, so a later start turns it back on
     * only in that case. The switch belongs to the process, so the mark outlives the activity.
     */
    private var tiktokSwitchedOffHere = false
    /**
     * Holds the install-sent flag; a new name would send the install event again.
     */
    private const val PREFERENCES = "hype_rivals_ad_sdks"
    private const val TIKTOK_INSTALL_SENT = "tiktok_install_sent"
    /**
     * Sent as the level value by both SDKs.
     */
    private const val RANKED_3_LEVEL = "ranked_3"
    /**
     * Five to 24 digits, anchored at both ends.
     */
    private val APP_ID = Regex("^[0-9]{5,24}$")
    private val CLIENT_TOKEN = Regex("^[A-Za-z0-9_-]{8,128}$")
    private val CURRENCY = Regex("^[A-Z]{3}$")
  }
}
