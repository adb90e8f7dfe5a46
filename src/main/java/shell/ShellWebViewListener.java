/*
 * Listens to page events by kind. Kind 0 keeps the activity's page-ready flag and its record of
 * the last sent insets up to date. Kind 1 schedules an insets dispatch once a page loads, but only
 * while the activity is started.
 */
package shell;

import android.webkit.WebView;

import com.getcapacitor.WebViewListener;

import app.alrolia.game.MainActivity;

/**
 * Kind 0 tracks whether the page has loaded; kind 1 sends the insets to a freshly loaded page.
 */
public final class ShellWebViewListener extends WebViewListener {
    private final MainActivity activity;
    private final int kind;

    public ShellWebViewListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView webView) {
        if (kind == 0) {
            // A new document has not seen any insets yet.
            activity.webViewReady = false;
            // Clearing the record means the next dispatch cannot match it, so the new page gets
            // its insets.
            activity.lastInsetsJson = "";
        }
    }

    @Override
    public void onPageLoaded(WebView webView) {
        if (kind == 0) {
            // Only set once loading finishes, so insets are not sent to a page that is still
            // starting.
            activity.webViewReady = true;
        } else if (activity.started) {
            // A stopped activity dispatches from onStart instead.
            activity.scheduleInsetsDispatch();
        }
    }
}
