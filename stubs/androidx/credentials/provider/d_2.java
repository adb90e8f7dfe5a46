// Stand-in for an obfuscated library helper: sets a window's display-cutout mode.
package androidx.credentials.provider;

import android.view.WindowManager;

public final class d_2 {
    private d_2() {
    }

    public static void n(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
