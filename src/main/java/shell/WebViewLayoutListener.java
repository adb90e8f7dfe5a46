/*
 * Watches the WebView's layout and schedules an insets dispatch on every change, including ones
 * where the bounds did not move.
 */
package shell;

import android.view.View;

import app.alrolia.game.MainActivity;

/**
 * A WebView that moves or resizes may now overlap the cutout differently.
 */
public final class WebViewLayoutListener implements View.OnLayoutChangeListener {
    private final MainActivity activity;

    public WebViewLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.scheduleInsetsDispatch();
    }
}
