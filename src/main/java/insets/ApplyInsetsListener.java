/*
 * Listens for window-insets changes on a view and hands each one to the activity, which schedules
 * sending them to the page.
 */
package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.alrolia.game.MainActivity;

/**
 * Passes each insets change on to the page. The insets are returned unconsumed.
 */
public final class ApplyInsetsListener implements OnApplyWindowInsetsListener {
    private final MainActivity activity;

    public ApplyInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only schedules the dispatch; the activity computes and sends the insets later.
        activity.scheduleInsetsDispatch();
        return insets;
    }
}
