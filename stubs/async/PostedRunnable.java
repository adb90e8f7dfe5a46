// Stand-in for androidx.core's ActivityRecreator posts: kind 11 hands the callbacks the token of the
// activity being recreated; kind 12 unregisters the callbacks from the application.
package async;

import android.app.Application;

import recreation.RecreateCallbacks;

public final class PostedRunnable implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public PostedRunnable(int kind, Object first, Object second, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ((RecreateCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
