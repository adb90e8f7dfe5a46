/*
 * Capacitor plugin registered as Browser that runs the stock Browser plugin's resume and pause
 * work on one dedicated worker thread. The single-thread executor keeps bind and unbind in the
 * order they were submitted. After handleOnDestroy shuts it down, later submissions are rejected
 * and quietly dropped, and a RuntimeException inside a task is logged instead of killing the
 * worker.
 */
package app.alrolia.game;

import android.util.Log;

import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

@CapacitorPlugin(name = "Browser")
public class OffMainThreadBrowserPlugin extends BrowserPlugin {
    private static final String TAG = "AlroLiaBrowser";

    private final ExecutorService customTabsBinding =
        Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "AlroLiaCustomTabs"));

    @Override
    public void handleOnResume() {
        offMainThread("bind", () -> super.handleOnResume());
    }

    @Override
    public void handleOnPause() {
        offMainThread("unbind", () -> super.handleOnPause());
    }

    @Override
    public void handleOnDestroy() {
        // shutdown lets already queued bind or unbind tasks finish but accepts no new ones.
        customTabsBinding.shutdown();
        super.handleOnDestroy();
    }

    private void offMainThread(String operation, Runnable operationRunnable) {
        try {
            customTabsBinding.execute(() -> {
                try {
                    // Runs on the worker thread, not the caller's.
                    operationRunnable.run();
                } catch (RuntimeException error) {
                    Log.w(TAG, "The Custom Tabs " + operation + " failed", error);
                }
            });
        } catch (RejectedExecutionException ignored) {
            // The binding worker has already been shut down.
        }
    }
}
