// Stand-in for the Capacitor Filesystem plugin's call helpers (obfuscated c4.h): j resolves a call
// with its data, or empty when it is null (mask marks the compiled call's defaulted parameters); i
// rejects it with a message.
package c4

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall

object h {
    @JvmStatic
    fun j(call: PluginCall, data: JSObject?, mask: Int) {
        if (data == null) call.resolve() else call.resolve(data)
    }

    @JvmStatic
    fun i(call: PluginCall, message: String) {
        call.reject(message)
    }
}
