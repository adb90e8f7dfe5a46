// Stand-in for an obfuscated AndroidX WebKit internal: WebViewAssetLoader's PathMatcher, which hands a
// request for authority under path (plain http only when httpEnabled) to handler.
package m1;

/**
 * Holds the fields only and has no match, which in WebViewAssetLoader's PathMatcher checks a uri's
 * scheme, authority and path prefix.
 */
public final class c_2 {
    public final boolean httpEnabled;
    public final String authority;
    public final String path;
    public final x9.d_2 handler;

    public c_2(boolean httpEnabled, String authority, String path, x9.d_2 handler) {
        this.httpEnabled = httpEnabled;
        this.authority = authority;
        this.path = path;
        this.handler = handler;
    }
}
