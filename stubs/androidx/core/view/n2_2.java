// Stand-in for an obfuscated androidx internal: the API 35 bar controller (see k2).
package androidx.core.view;

import android.view.Window;

import keyboard.KeyboardController;

public class n2_2 extends m2_2 {
    public n2_2(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
