// Stand-in for an obfuscated androidx internal: the API 30 bar controller (see k2).
package androidx.core.view;

import android.view.Window;

import keyboard.KeyboardController;

public class m2_2 extends k2 {
    public m2_2(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
