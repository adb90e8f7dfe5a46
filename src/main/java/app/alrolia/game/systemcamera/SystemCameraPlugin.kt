package app.alrolia.game.systemcamera

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.MediaStore
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Opens the device's stock camera app (INTENT_ACTION_STILL_IMAGE_CAMERA). The photo
 * never comes back to the app; we only report whether the camera app launched.
 */
@CapacitorPlugin(name = "SystemCamera")
class SystemCameraPlugin : Plugin() {

    @PluginMethod
    fun open(call: PluginCall) {
        // With no activity the call still resolves, with opened false, so the caller gets an
        // answer instead of an error.
        val activity = activity
        if (activity == null) {
            call.resolve(answer(opened = false))
            return
        }
        activity.runOnUiThread {
            // Both launch failures map to opened false, so this method never rejects. A true
            // result means only that the camera app started.
            val opened = try {
                activity.startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
                true
            } catch (_: ActivityNotFoundException) {
                false
            } catch (_: SecurityException) {
                false
            }
            call.resolve(answer(opened))
        }
    }

    private fun answer(opened: Boolean) = JSObject().apply { put("opened", opened) }
}
