// Stand-in for emoji2's FontRequestMetadataLoader: its context, font provider helper, lock and callback;
// retrieveFontInfo() fetches the font and cleanUp() ends the load.
package androidx.emoji2.text;

import android.content.Context;

import fontconfig.FontLoader;

import fonts.FontResult;

import loading.LoadCallback;

public final class FontRequestMetadataLoader {
    public final Context context;
    public final FontLoader fontProviderHelper;
    public final Object lock = new Object();
    public LoadCallback callback;

    public FontRequestMetadataLoader(Context context, FontLoader loader, LoadCallback callback) {
        this.context = context;
        this.fontProviderHelper = loader;
        this.callback = callback;
    }

    /** The first font the provider gave; fails when it gave none. */
    public FontResult retrieveFontInfo() {
        // The fetch status is not checked here, whereas emoji2 throws on a non-OK status before
        // reading the fonts.
        FontResult[] fonts = fontProviderHelper.fetch(context);
        if (fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** The load has ended: the callback is dropped. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
