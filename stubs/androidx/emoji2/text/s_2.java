// Stand-in for emoji2's FontRequestMetadataLoader: its context (a), font fetcher (c), lock (d) and
// callback (h); c() fetches the font and b() ends the load.
package androidx.emoji2.text;

import android.content.Context;

import fontconfig.FontLoader;

import fonts.FontResult;

import loading.LoadCallback;

public final class s_2 {
    public final Context a;
    public final FontLoader c;
    public final Object d = new Object();
    public LoadCallback h;

    public s_2(Context context, FontLoader loader, LoadCallback callback) {
        this.a = context;
        this.c = loader;
        this.h = callback;
    }

    /** The first font the provider gave; fails when it gave none. */
    public FontResult c() {
        FontResult[] fonts = c.fetch(a);
        if (fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** The load has ended: the callback is dropped. */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
