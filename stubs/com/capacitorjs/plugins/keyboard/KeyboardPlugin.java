// Stand-in for Capacitor's Keyboard plugin (@capacitor/keyboard), which this build does not carry:
// hide() hides the soft keyboard from the view holding focus.
package com.capacitorjs.plugins.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.getcapacitor.Plugin;

public class KeyboardPlugin extends Plugin {
    /**
     * This hide is static and takes the plugin; the plugin's own hide takes a call and resolves
     * it.
     */
    public static void hide(KeyboardPlugin plugin) {
        Activity activity = plugin.getActivity();
        View focused = activity == null ? null : activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
