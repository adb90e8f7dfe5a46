/*
 * A plugin call started by the native side rather than the page. Every success, resolve, error and
 * reject override does nothing, so answering it is harmless and sends nothing.
 */
package shell;

import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginResult;

/**
 * A call the native side makes on its own: no page waits for it, so its answers go nowhere.
 */
public class DetachedPluginCall extends PluginCall {
    public DetachedPluginCall(MessageHandler msgHandler, String pluginId, String callbackId, String methodName, JSObject data) {
        super(msgHandler, pluginId, callbackId, methodName, data);
    }

    @Override
    public void successCallback(PluginResult successResult) {
    }

    @Override
    public void resolve(JSObject data) {
    }

    @Override
    public void resolve() {
    }

    @Override
    public void errorCallback(String msg) {
    }

    @Override
    public void reject(String msg, String code, Exception ex, JSObject data) {
    }
}
