/*
 * WebView client for the shell, built on the bridge; all page handling is inherited.
 */
package shell;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebViewClient;

import app.alrolia.game.MainActivity;

/**
 * The shell's WebViewClient; Capacitor's own serves the app's assets and tells the bridge's
 * listeners when a page starts and loads.
 */
public class ShellWebViewClient extends BridgeWebViewClient {
    public ShellWebViewClient(Bridge bridge, MainActivity activity) {
        super(bridge);
    }
}
