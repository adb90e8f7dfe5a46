/*
 * Launches MainActivity through AppHost and checks the shell's setup: bridge plugins, text zoom,
 * cutout mode, hidden system bars, orientation, the notification channel, and the window insets
 * sent to the page as a script. dispatchInsetsToWeb sends only once webViewReady is set and
 * records what it sent in lastInsetsJson. scheduleInsetsDispatch is rate limited through the
 * static retryCount and retryWindowStart, and it sets retryScheduled while a delayed dispatch is
 * pending.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact script sent for zero insets at density 1.0; the tests compare against it, or
     * against a copy with other numbers.
     */
    private static final String INSETS_SCRIPT =
        "(function(){try{window.AlroLiaShellInsets={top:0,right:0,bottom:0,left:0,density:1.0};"
            + "window.dispatchEvent(new Event('hyperivalsshellinsets'));}catch(e){}})();";

    /**
     * The rate-limit fields are static, so each test resets them to start with an empty window.
     */
    @Before
    public void resetRateLimit() {
        MainActivity.retryCount = 0;
        MainActivity.retryWindowStart = 0;
    }

    @Test
    public void startsWithBridgeChannelBarsAndInsets() {
        AppHost host = AppHost.launch();
        MainActivity activity = host.activity;
        assertEquals(OffMainThreadBrowserPlugin.class, host.bridge.getPlugin("Browser").getInstance().getClass());
        assertNotNull(host.bridge.getPlugin("AlroLiaSplash"));
        assertEquals(100, host.bridge.getWebView().getSettings().getTextZoom());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Status bars start hidden and return by swipe.
        assertFalse(activity.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            activity.getWindow().getInsetsController().getSystemBarsBehavior());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // After 200 ms the page has loaded and the channel exists.
        host.settle(200);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
            .getNotificationChannel(activity.getString(R.string.notification_channel_id));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldVibrate());
        // The page has loaded: its insets reach it once.
        assertTrue(activity.webViewReady);
        assertEquals(INSETS_SCRIPT, shadowOf(host.bridge.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void cutoutInsetsOutsideTheWebViewAreSentAndNothingGoesBeforeTheLoad() {
        AppHost host = AppHost.launch();
        MainActivity activity = host.activity;
        // A cutout with safe insets left 36, top 80, right 40, bottom 50 on the 320x470 window.
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Copies the current state so that only the cutout changes.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(36, 80, 40, 50), null, new Rect(100, 0, 180, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        // The WebView at (10, 24), 290x426; Robolectric's WebView keeps no frame of its own, so its edges are set.
        WebView webView = host.bridge.getWebView();
        webView.setLeft(10);
        webView.setTop(24);
        webView.setRight(300);
        webView.setBottom(450);
        host.settle(50);
        // Starts from a known state, since the settle above may already have recorded insets in
        // lastInsetsJson.
        activity.lastInsetsJson = "{}";
        activity.retryScheduled = false;
        activity.dispatchInsetsToWeb();
        // What lies outside the WebView: 80-24, 40-(320-300), 50-(470-450), 36-10.
        assertEquals("{top:56,right:20,bottom:30,left:26,density:1.0}", activity.lastInsetsJson);
        assertEquals(INSETS_SCRIPT.replace("top:0,right:0,bottom:0,left:0", "top:56,right:20,bottom:30,left:26"),
            shadowOf(webView).getLastEvaluatedJavascript());
        // With webViewReady false the dispatch sends nothing, so lastInsetsJson keeps the marker
        // x.
        activity.lastInsetsJson = "x";
        activity.webViewReady = false;
        activity.dispatchInsetsToWeb();
        assertEquals("x", activity.lastInsetsJson);
    }

    @Test
    public void fourthDispatchInAMinuteWaitsFiveSeconds() {
        AppHost host = AppHost.launch();
        MainActivity activity = host.activity;
        host.settle(50);
        MainActivity.retryCount = 0;
        // Opens a fresh window now, so all four calls fall inside it.
        MainActivity.retryWindowStart = android.os.SystemClock.elapsedRealtime();
        // The first three dispatches run at once without a retry.
        for (int i = 0; i < 3; i++) {
            activity.scheduleInsetsDispatch();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.retryScheduled);
        }
        // The fourth dispatch schedules a retry instead.
        activity.scheduleInsetsDispatch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.retryScheduled);
        // After 5 seconds the retry has run and cleared the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000));
        assertFalse(activity.retryScheduled);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void largeScreensKeepAnyOrientation() {
        AppHost host = AppHost.launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.activity.getRequestedOrientation());
    }

    @Test
    public void multiWindowShowsTheBars() {
        AppHost host = AppHost.launch();
        shadowOf(host.activity).setInMultiWindowMode(true);
        // In multi-window mode, updateSystemBars shows the status bars again.
        host.activity.updateSystemBars();
        host.idle();
        assertTrue(host.activity.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
    }
}
