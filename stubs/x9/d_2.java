// Stand-in for an obfuscated Cordova internal: the asset path handler of SystemWebViewClient, with the
// client's state (a) and its engine (b).
package x9;

import org.apache.cordova.engine.SystemWebViewEngine;

public final class d_2 {
    public final f_2 a;
    public final SystemWebViewEngine b;

    public d_2(f_2 client, SystemWebViewEngine engine) {
        a = client;
        b = engine;
    }
}
