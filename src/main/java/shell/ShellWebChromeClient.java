/*
 * Chrome client for the shell's WebView, with everything left to Capacitor's bridge client.
 */
package shell;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebChromeClient;

/**
 * The shell's WebChromeClient; Capacitor's own handles file choosers, permissions and dialogs.
 */
public class ShellWebChromeClient extends BridgeWebChromeClient {
    public ShellWebChromeClient(Bridge bridge) {
        super(bridge);
    }
}
