// Stand-in for an obfuscated AndroidX WebKit internal: WebViewAssetLoader's PathMatcher, which hands a
// request for authority b under path c (plain http only when a) to handler d.
package m1;

public final class c_2 {
    public final boolean a;
    public final String b;
    public final String c;
    public final x9.d_2 d;

    public c_2(boolean httpAllowed, String authority, String path, x9.d_2 handler) {
        a = httpAllowed;
        b = authority;
        c = path;
        d = handler;
    }
}
