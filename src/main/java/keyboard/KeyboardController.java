package keyboard;

import android.view.View;

/**
 * The soft keyboard of one window, reached through the view that holds its focus.
 */
public final class KeyboardController {
    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }
}
