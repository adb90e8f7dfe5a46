/*
 * Backs the Capacitor "Attribution" plugin with fixed answers, so JavaScript callers get a
 * well-formed result without any attribution work being done, while updateConversionValue still
 * checks its argument before replying.
 */
package app.alrolia.game.attribution

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject

// Tracking and conversion-value calls resolve as "not applicable"; the ad-services token is always null.
@CapacitorPlugin(name = "Attribution")
class AttributionPlugin : Plugin() {
    /**
     * Shared by requestTracking and trackingStatus so that both return the same status object.
     */
    private fun notApplicable() = JSObject().apply { put("status", "not_applicable") }

    @PluginMethod
    fun adServicesToken(call: PluginCall) {
        call.resolve(JSObject().apply { put("token", JSONObject.NULL) })
    }

    @PluginMethod
    fun requestTracking(call: PluginCall) = call.resolve(notApplicable())

    @PluginMethod
    fun trackingStatus(call: PluginCall) = call.resolve(notApplicable())

    @PluginMethod
    fun updateConversionValue(call: PluginCall) {
        // Valid 0–63 values are accepted and ignored.
        val fine = call.getInt("fine")
        // A missing or non-integer "fine" gives null and is rejected just like an out-of-range
        // value, so 64 or -1 fail while 0 and 63 pass.
        if (fine == null || fine !in 0..63) {
            call.reject("fine must be an integer from 0 to 63.", "invalid_arguments")
            return
        }
        // Even a valid value reports updated as false with no api used.
        call.resolve(JSObject().apply {
            put("updated", false)
            put("api", "none")
        })
    }
}
