/*
 * Capacitor bridge activity that hosts the game's WebView and keeps the window fitted to the
 * device. onCreate resets recreated or Recents launches to a plain launcher intent, registers
 * plugins, installs the shell's WebView clients and listeners, lets content draw into the display
 * cutout and creates the notification channel. Lifecycle and configuration callbacks re-run
 * updateSystemBars and updateOrientation, which choose hidden or visible bars and a portrait lock
 * from the window mode, UI mode and system features. dispatchInsetsToWeb pushes cutout offsets to
 * the page as a script call, and scheduleInsetsDispatch rate-limits its posted runs with static
 * counters shared by all instances in the process.
 */
package app.alrolia.game;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;

import insets.ApplyInsetsListener;

import shell.ShellRunnable;
import shell.ShellWebChromeClient;
import shell.ShellWebViewClient;
import shell.ShellWebViewListener;
import shell.WebViewLayoutListener;

public class MainActivity extends BridgeActivity {
    /**
     * Static, so the one-minute window in scheduleInsetsDispatch carries over to an instance
     * recreated after a configuration change.
     */
    public static int retryCount = 0;
    public static long retryWindowStart = 0;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by scheduleInsetsDispatch just before it posts; while true, further calls there return
     * without posting.
     */
    public boolean retryScheduled = false;
    /**
     * True from onStart until onStop.
     */
    public boolean started;

    @Override
    public void load() {
        // Replace Capacitor's Browser plugin with the one that binds Custom
        // Tabs off the main thread.
        registerPlugin(OffMainThreadBrowserPlugin.class);
        // Registration comes before super.load, which builds the bridge from the plugins
        // registered so far.
        super.load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent launchIntent = getIntent();
        // A null intent counts as a fresh launch; the history flag marks a task reopened from
        // Recents.
        boolean fromRecents = launchIntent != null
            && (launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        if (savedInstanceState != null || fromRecents) {
            // Normalize recreated and Recents launches to a plain launcher
            // intent before any plugin or WebView work.
            setIntent(Intent.makeMainActivity(new ComponentName(this, MainActivity.class)));
        }
        // Registered ahead of super.onCreate so the bridge it creates includes this plugin.
        registerPlugin(MainThreadSplashPlugin.class);
        super.onCreate(savedInstanceState);
        // getBridge may return null, so each block below re-reads it and checks for null on its
        // own.
        WebView webView = getBridge() == null ? null : getBridge().getWebView();
        if (webView != null) {
            // Ignore the system font scale inside the WebView.
            webView.getSettings().setTextZoom(100);
        }

        if (webView != null) {
            webView.setWebChromeClient(new ShellWebChromeClient(getBridge()));
        }

        Bridge bridge = getBridge();
        if (bridge != null) {
            // Two ShellWebViewListener instances are added, told apart by their second argument: 0
            // here, 1 in the layout block below.
            bridge.addWebViewListener(new ShellWebViewListener(this, 0));
        }

        Bridge nativeReadyBridge = getBridge();
        if (nativeReadyBridge != null && nativeReadyBridge.getWebView() != null) {
            nativeReadyBridge.setWebViewClient(new ShellWebViewClient(nativeReadyBridge, this));
        }

        // Fill the display instead of reserving an empty cutout band.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // On API 30 and up ALWAYS lets content extend under a cutout on any edge; on API 28
            // and 29 SHORT_EDGES covers only the short edges.
            attrs.layoutInDisplayCutoutMode =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
        }

        View androidContent = findViewById(android.R.id.content);
        if (androidContent != null) {
            ViewCompat.setOnApplyWindowInsetsListener(androidContent, new ApplyInsetsListener(this));
            // Fire at least one insets pass before the first WebView layout.
            ViewCompat.requestApplyInsets(androidContent);
        }

        Bridge bridgeForLayout = getBridge();
        View webViewForLayout = bridgeForLayout == null ? null : bridgeForLayout.getWebView();
        if (webViewForLayout != null) {
            webViewForLayout.addOnLayoutChangeListener(new WebViewLayoutListener(this));
            bridgeForLayout.addWebViewListener(new ShellWebViewListener(this, 1));
        }

        // Bars and orientation are applied once at creation; the callbacks below re-apply them as
        // the window changes.
        updateSystemBars();
        updateOrientation(getResources().getConfiguration());

        // Channel that backs every native notification the game posts.
        // getSystemService may return null; bail out instead of crashing.
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }

        String channelId = getString(R.string.notification_channel_id);
        String channelName = getString(R.string.notification_channel_name);

        // Creating a channel whose id already exists only updates its name, so repeating this on
        // every onCreate keeps any importance the user changed.
        NotificationChannel channel = new NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        );
        channel.enableVibration(true);

        // Create the channel on a worker thread, off the UI thread.
        new Thread(() -> manager.createNotificationChannel(channel), "AlroLiaNotificationChannel").start();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // If the WebView is not ready yet, nothing is scheduled here.
        if (webViewReady) {
            scheduleInsetsDispatch();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation(newConfig);
        updateSystemBars();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        updateSystemBars();
    }

    /**
     * A single shared instance lets removeCallbacks cancel the pending run before reposting, so at
     * most one delayed run is queued.
     */
    public final Runnable insetsUpdater = new ShellRunnable(this, 0);

    @Override
    public void onResume() {
        super.onResume();
        updateSystemBars();
        // Below API 31 only the bars are refreshed; the delayed re-run happens on API 31 and up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        // Re-apply once things have settled after resuming.
        mainHandler.removeCallbacks(insetsUpdater);
        // Example: resume followed by a focus gain one second later leaves one pending run, firing
        // 3000 ms after the focus gain.
        mainHandler.postDelayed(insetsUpdater, 3000);
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop, the reverse of onStart's order.
        started = false;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus changes nothing; bars and insets are refreshed only when focus returns.
        if (!hasFocus) return;
        updateSystemBars();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        // Re-apply once things have settled after regaining focus.
        mainHandler.removeCallbacks(insetsUpdater);
        mainHandler.postDelayed(insetsUpdater, 3000);
    }

    /**
     * Hide the system bars on an ordinary full-screen window; keep them
     * visible in multi-window mode, desk mode and on PC-class hosts (Play
     * Games on PC, ChromeOS, Android PC devices).
     */
    public final void updateSystemBars() {
        // Example: a phone in one full-screen window with normal UI mode hides its bars; the same
        // phone in desk mode or split screen shows them.
        Window window = getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        Configuration configuration = getResources().getConfiguration();
        // Multi-window mode skips every check and falls through to show.
        if (!isInMultiWindowMode()) {
            boolean playGamesPc = false;
            try {
                // A RuntimeException from the feature query is treated as the feature being
                // absent.
                playGamesPc = getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
            } catch (RuntimeException ignored) {
            }
            if (!playGamesPc
                    && (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_DESK) {
                PackageManager packageManager = getPackageManager();
                if (!packageManager.hasSystemFeature("org.chromium.arc")
                        && !packageManager.hasSystemFeature("org.chromium.arc.device_management")
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
                            || !packageManager.hasSystemFeature("android.hardware.type.pc"))) {
                    // With this behavior a swipe reveals the bars for a moment and they hide again
                    // on their own.
                    controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    controller.hide(WindowInsetsCompat.Type.systemBars());
                    return;
                }
            }
        }
        // Reached on every path that did not hide the bars and return.
        controller.show(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Lock portrait on handheld screens whose shortest side is under 600dp.
     * TVs, desks, cars, watches, appliances, PC-class hosts, multi-window and
     * larger screens keep an unrestricted orientation.
     */
    public final void updateOrientation(Configuration configuration) {
        boolean playGamesPc = false;
        try {
            playGamesPc = getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
        } catch (RuntimeException ignored) {
        }
        int orientation;
        // Only the type bits of uiMode matter here, not the night-mode bits.
        int uiModeType = configuration.uiMode & Configuration.UI_MODE_TYPE_MASK;
        PackageManager packageManager;
        int minSmallestWidthDp;
        // The package manager is assigned inside the condition, so it is fetched only after the
        // UI-mode checks pass and is read only after that assignment.
        if (!playGamesPc
                && uiModeType != Configuration.UI_MODE_TYPE_TELEVISION
                && uiModeType != Configuration.UI_MODE_TYPE_DESK
                && uiModeType != Configuration.UI_MODE_TYPE_CAR
                && uiModeType != Configuration.UI_MODE_TYPE_WATCH
                && uiModeType != Configuration.UI_MODE_TYPE_APPLIANCE
                && !(packageManager = getPackageManager()).hasSystemFeature("android.software.leanback")
                && !packageManager.hasSystemFeature("org.chromium.arc")
                && !packageManager.hasSystemFeature("org.chromium.arc.device_management")
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
                    || !packageManager.hasSystemFeature("android.hardware.type.pc"))
                && !isInMultiWindowMode()
                && (minSmallestWidthDp = configuration.smallestScreenWidthDp) != 0
                && minSmallestWidthDp < 600) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        // Requesting only on a change avoids a redundant request, which can cause a configuration
        // change that calls back here through onConfigurationChanged.
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }
    }

    /**
     * Serialize the display-cutout insets that reach into the WebView and
     * dispatch them to the page whenever they change.
     */
    public final void dispatchInsetsToWeb() {
        // Skipped until the WebView is marked ready and while the activity is going away.
        if (!webViewReady || isFinishing() || isDestroyed()) return;
        Bridge bridge = getBridge();
        WebView webview = bridge == null ? null : bridge.getWebView();
        if (webview == null) return;

        int[] sabOffsets = {0, 0, 0, 0}; // top, right, bottom, left
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(webview);
        DisplayCutoutCompat cutout = rootInsets == null ? null : rootInsets.getDisplayCutout();
        if (cutout != null) {
            View decor = getWindow().getDecorView();
            // Zero sizes mean the views are not laid out yet, so all four offsets stay 0.
            if (webview.getWidth() > 0 && webview.getHeight() > 0
                    && decor.getWidth() > 0 && decor.getHeight() > 0) {
                int[] coords = new int[2];
                webview.getLocationInWindow(coords);
                // Subtract the part of each cutout inset that lies outside the WebView.
                int top = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? cutout.getSafeInsetTop() : 0;
                int right = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? cutout.getSafeInsetRight() : 0;
                int bottom = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? cutout.getSafeInsetBottom() : 0;
                int left = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? cutout.getSafeInsetLeft() : 0;
                // Example: cutout top 80 px with the WebView at y 0 gives 80; with the WebView at
                // y 100 the cutout lies above it and max(0, -20) gives 0.
                sabOffsets[0] = Math.max(0, top - coords[1]);
                // The gap between the WebView's right edge and the decor's right edge is
                // subtracted; a full-width WebView has a gap of 0, so the right inset passes
                // through.
                sabOffsets[1] = Math.max(
                    0, right - (decor.getWidth() - coords[0] - webview.getWidth()));
                sabOffsets[2] = Math.max(
                    0, bottom - (decor.getHeight() - coords[1] - webview.getHeight()));
                sabOffsets[3] = Math.max(0, left - coords[0]);
            }
        }

        // Offsets are physical pixels with the display density beside them. Keys are unquoted, a
        // JavaScript object literal rather than strict JSON, which is fine because it is evaluated
        // as script. Example: {top:80,right:0,bottom:0,left:0,density:2.75}.
        String payload = "{"
            + "top:" + sabOffsets[0]
            + ",right:" + sabOffsets[1]
            + ",bottom:" + sabOffsets[2]
            + ",left:" + sabOffsets[3]
            + ",density:" + getResources().getDisplayMetrics().density
            + "}";
        // lastInsetsJson starts empty and a payload never is, so the first call always dispatches;
        // later ones only when a value or the density changed.
        if (!payload.equals(lastInsetsJson)) {
            lastInsetsJson = payload;
            // The script stores the offsets on window, fires the event and swallows any page
            // error; the null callback discards the result.
            webview.evaluateJavascript(
                "(function(){try{window.AlroLiaShellInsets=" + payload + ";window.dispatchEvent(new Event('hyperivalsshellinsets'));}catch(e){}})();",
                null
            );
        }
    }

    public final void scheduleInsetsDispatch() {
        // Only one run may be pending; the flag is set before the post below.
        if (retryScheduled || isFinishing() || isDestroyed()) return;
        retryScheduled = true;
        // Up to three immediate runs per minute; any further run waits five seconds.
        long now = SystemClock.elapsedRealtime();
        // retryWindowStart starts at 0, so the first call more than a minute after boot opens a
        // fresh window.
        if (now - retryWindowStart > 60_000) {
            retryWindowStart = now;
            retryCount = 0;
        }
        // Example: within one window calls 1 to 3 post with 0 ms delay and call 4 onward with 5000
        // ms, until 60 s after the window opened, when the count resets.
        long delay = ++retryCount <= 3 ? 0 : 5_000;
        final Runnable dispatchInsetsRetry = new ShellRunnable(this, 1);
        mainHandler.postDelayed(dispatchInsetsRetry, delay);
    }

    /**
     * While false, onStart schedules nothing and dispatchInsetsToWeb returns at once.
     */
    public boolean webViewReady;
    /**
     * Last payload sent to the page; compared as a string to skip repeat dispatches.
     */
    public String lastInsetsJson = "";

}
