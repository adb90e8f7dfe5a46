/*
 * Packs a kind, an owner and a target so the work can be posted as a Runnable. Only kind 27 is
 * handled: owner is cast to ApiClientHelper and target to its listener.
 */
package app.concurrent;

import android.app.Activity;

import apiclient.ApiClientHelper;

/**
 * Work handed to another thread, chosen by kind. Kind 27 tells an activity listener about the
 * helper's current activity, if there is one.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public DispatchRunnable(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind throws instead of silently doing nothing.
        if (kind != 27) {
            throw new IllegalStateException("no dispatch of kind " + kind);
        }
        Activity activity = ((ApiClientHelper) owner).currentActivity();
        // With no resumed activity the listener is not called, and nothing here retries it.
        if (activity != null) {
            ((ApiClientHelper.ActivityListener) target).onActivityAvailable(activity);
        }
    }
}
