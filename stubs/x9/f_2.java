// Stand-in for an obfuscated Cordova internal: SystemWebViewClient's state; a is its engine's state,
// whose h is the plugin manager.
package x9;

public final class f_2 {
    public final Engine a;

    public f_2(Engine engine) {
        a = engine;
    }

    public static final class Engine {
        public org.apache.cordova.k0 h;
    }
}
