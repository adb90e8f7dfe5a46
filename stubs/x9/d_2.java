// Stand-in for an obfuscated Cordova internal: the asset path handler of SystemWebViewClient, with the
// client's state and its engine.
package x9;

import org.apache.cordova.engine.SystemWebViewEngine;

public final class d_2 {
    public final f_2 webViewClient;
    public final SystemWebViewEngine engine;

    public d_2(f_2 webViewClient, SystemWebViewEngine engine) {
        this.webViewClient = webViewClient;
        this.engine = engine;
    }
}
