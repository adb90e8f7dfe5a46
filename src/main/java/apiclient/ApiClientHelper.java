/*
 * Registers itself for the application's activity callbacks and records the most recently resumed
 * activity, clearing it when that same activity pauses. On each resume it copies the listener list
 * under the lock, then notifies every listener outside the lock. Listeners can therefore change
 * the list from inside their callback without blocking or disturbing the loop. One helper per
 * process is kept in an AtomicReference.
 */
package apiclient;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Follows the application's activities for the Play Games clients: the current (resumed)
 * activity, and listeners told when one becomes available.
 */
public final class ApiClientHelper implements Application.ActivityLifecycleCallbacks {
    /** Told when an activity the clients can show their screens over is available. */
    public interface ActivityListener {
        void onActivityAvailable(Activity activity);
    }

    public static final AtomicReference<ApiClientHelper> instanceRef = new AtomicReference<>();

    public final Object lock = new Object();

    /** Changed under {@link #lock}. */
    public final List<ActivityListener> listeners = new ArrayList<>();

    /**
     * volatile so that other threads calling currentActivity see the latest resume or pause.
     */
    private volatile Activity current;

    private ApiClientHelper(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** One helper per process; the first published is used. */
    public static ApiClientHelper getInstance(Application application) {
        ApiClientHelper helper = instanceRef.get();
        if (helper == null) {
            // compareAndSet keeps whichever helper was stored first, and the re-read returns that
            // helper even when this thread lost the race.
            instanceRef.compareAndSet(null, new ApiClientHelper(application));
            helper = instanceRef.get();
        }
        return helper;
    }

    public Activity currentActivity() {
        return current;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
        List<ActivityListener> due;
        synchronized (lock) {
            // The copy is taken under the lock, so a concurrent add or remove cannot change the
            // list while it is walked.
            due = new ArrayList<>(listeners);
        }
        for (ActivityListener listener : due) {
            listener.onActivityAvailable(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the recorded activity clears the field. A late pause from an activity already
        // replaced by a newer resume leaves current unchanged.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
