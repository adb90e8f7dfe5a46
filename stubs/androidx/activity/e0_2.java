// Stand-in for androidx.activity's OnBackPressedDispatcher internals: the platform dispatcher (e), whether
// callbacks are enabled (g) and the platform callback's registration (d); back presses go to the real one.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class e0_2 {
    public final OnBackPressedDispatcher dispatcher;
    public OnBackInvokedDispatcher e;
    public boolean g;
    private final a0_2 callback = new a0_2(new BackDispatcherActions(this, 1));
    private boolean registered;

    public e0_2(Runnable fallback) {
        dispatcher = new OnBackPressedDispatcher(fallback);
    }

    /** Registers the platform back callback on e while callbacks are enabled, and removes it otherwise. */
    public void d(boolean enabled) {
        if (e == null || enabled == registered) {
            return;
        }
        if (enabled) {
            s_2.q(e, callback);
        } else {
            e.unregisterOnBackInvokedCallback(callback);
        }
        registered = enabled;
    }

    public void b() {
        dispatcher.onBackPressed();
    }

    public void c() {
        dispatcher.dispatchOnBackCancelled();
    }
}
