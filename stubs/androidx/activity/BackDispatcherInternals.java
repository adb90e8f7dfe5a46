// Stand-in for androidx.activity's OnBackPressedDispatcher internals: the platform dispatcher (invoker),
// whether callbacks are enabled and the platform callback's registration; back presses go to the real one.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class BackDispatcherInternals {
    public final OnBackPressedDispatcher dispatcher;
    public OnBackInvokedDispatcher invoker;
    public boolean hasEnabledCallbacks;
    private final BackInvokedCallback callback = new BackInvokedCallback(new BackDispatcherActions(this, 1));
    private boolean registered;

    public BackDispatcherInternals(Runnable fallback) {
        dispatcher = new OnBackPressedDispatcher(fallback);
    }

    /** Registers the platform back callback on the invoker while callbacks are enabled, and removes it otherwise. */
    public void updateBackInvokedCallbackState(boolean enabled) {
        if (invoker == null || enabled == registered) {
            return;
        }
        if (enabled) {
            Api33Impl.registerOnBackInvokedCallback(invoker, callback);
        } else {
            invoker.unregisterOnBackInvokedCallback(callback);
        }
        registered = enabled;
    }

    public void onBackPressed() {
        dispatcher.onBackPressed();
    }

    public void onBackCancelled() {
        dispatcher.dispatchOnBackCancelled();
    }
}
