package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String INSETS_SCRIPT =
        "(function(){try{window.AlroLiaShellInsets={top:0,right:0,bottom:0,left:0,density:1.0};"
            + "window.dispatchEvent(new Event('hyperivalsshellinsets'));}catch(e){}})();";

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
        assertFalse(activity.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            activity.getWindow().getInsetsController().getSystemBarsBehavior());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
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
    public void sameInsetsAreNotSentTwiceAndNothingGoesBeforeTheLoad() {
        AppHost host = AppHost.launch();
        MainActivity activity = host.activity;
        host.settle(50);
        activity.lastInsetsJson = "{}";
        activity.retryScheduled = false;
        activity.dispatchInsetsToWeb();
        assertEquals("{top:0,right:0,bottom:0,left:0,density:1.0}", activity.lastInsetsJson);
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
        MainActivity.retryWindowStart = android.os.SystemClock.elapsedRealtime();
        for (int i = 0; i < 3; i++) {
            activity.scheduleInsetsDispatch();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.retryScheduled);
        }
        activity.scheduleInsetsDispatch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.retryScheduled);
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
        host.activity.updateSystemBars();
        host.idle();
        assertTrue(host.activity.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
    }
}
