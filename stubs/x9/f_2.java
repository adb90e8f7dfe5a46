// Stand-in for an obfuscated Cordova internal: SystemWebViewClient's state; engine is its engine's
// state, which holds the plugin manager.
package x9;

public final class f_2 {
    public final Engine engine;

    public f_2(Engine engine) {
        this.engine = engine;
    }

    public static final class Engine {
        public org.apache.cordova.k0 pluginManager;
    }
}
