// Stand-in for ComponentActivity's Api33Impl: the activity's platform back dispatcher.
package compat;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public final class DispatcherCompat {
    private DispatcherCompat() {
    }

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
