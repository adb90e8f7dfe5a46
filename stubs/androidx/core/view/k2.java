// Stand-in for an obfuscated androidx internal: the window's bar controller, delegating to
// androidx's WindowInsetsControllerCompat.
package androidx.core.view;

import android.view.Window;

import com.google.android.gms.internal.auth.r0_2;

import keyboard.KeyboardController;

public class k2 extends r0_2 {
    private final WindowInsetsControllerCompat controller;

    public k2(Window window, KeyboardController keyboardController) {
        controller = new WindowInsetsControllerCompat(window, keyboardController.view);
    }

    @Override
    public void t() {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void l(int types) {
        controller.hide(types);
    }

    @Override
    public void u(int types) {
        controller.show(types);
    }
}
