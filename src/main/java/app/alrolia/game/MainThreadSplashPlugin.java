/*
 * Capacitor plugin that passes the page's splash hide on to the SplashScreen plugin on the main
 * thread. If the page never calls hide within 10 s of load, a main-thread timer takes the splash
 * down itself. hide sets asked and cancels that timer, and both paths end in hideOnMainThread,
 * which resolves when no SplashScreen plugin exists and rejects if its hide throws.
 */
package app.alrolia.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import shell.DetachedPluginCall;

@CapacitorPlugin(name = "AlroLiaSplash")
public class MainThreadSplashPlugin extends Plugin {
    private static final String TAG = "AlroLiaSplash";
    private static final String SPLASH_PLUGIN = "SplashScreen";
    private static final long UNASKED_HIDE_AFTER_MS = 10_000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideUnasked = this::hideIfNeverAsked;
    /**
     * Volatile because hide may run on a different thread from the main looper that reads it in
     * hideIfNeverAsked.
     */
    private volatile boolean asked;

    @Override
    public void load() {
        mainHandler.postDelayed(hideUnasked, UNASKED_HIDE_AFTER_MS);
    }

    @Override
    public void handleOnDestroy() {
        // Cancels the fallback so it never runs after the plugin is torn down.
        mainHandler.removeCallbacks(hideUnasked);
    }

    @PluginMethod
    public void hide(PluginCall call) {
        // Once the page asks, the fallback hide is no longer needed.
        asked = true;
        mainHandler.removeCallbacks(hideUnasked);
        // The actual hide always runs on the main thread, whichever thread delivered the call.
        mainHandler.post(() -> hideOnMainThread(call));
    }

    /** Runs the fallback hide of plugin now, as its 10 s timer does. */
    public static void hideIfNeverAsked(MainThreadSplashPlugin plugin) {
        plugin.hideIfNeverAsked();
    }

    private void hideIfNeverAsked() {
        Activity activity = getActivity();
        // asked is checked again in case hide arrived just as the timer fired; a finishing or
        // destroyed activity gets no hide.
        if (asked || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Log.w(TAG, "The shell never asked for the launch splash to go; it is taken down so the window can draw.");
        hideOnMainThread(new DetachedPluginCall(null, SPLASH_PLUGIN, "hype-rivals-unasked-splash-hide", "hide", new JSObject()));
    }

    private void hideOnMainThread(PluginCall call) {
        PluginHandle splashScreen = getBridge().getPlugin(SPLASH_PLUGIN);
        if (splashScreen == null) {
            // Without the SplashScreen plugin there is no splash to hide.
            call.resolve();
            return;
        }
        try {
            splashScreen.invoke("hide", call);
        } catch (Exception error) {
            Log.w(TAG, "The splash plugin's hide failed on the main thread", error);
            call.reject("The launch splash could not be hidden.");
        }
    }
}
