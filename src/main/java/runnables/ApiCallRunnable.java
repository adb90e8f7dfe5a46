/*
 * Runs work on the main thread, chosen by kind. Only kind 3 exists: it casts owner to the sign-in
 * manager and target to a pending call, and hands the call over.
 */
package runnables;

import app.games.internal.AuthManager;
import app.games.internal.PendingCall;

/**
 * Work for the main thread, chosen by kind. Kind 3 hands a pending call ({@code target}) to its
 * manager ({@code owner}), which runs it or queues it while a sign-in step runs.
 */
public final class ApiCallRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ApiCallRunnable(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind throws instead of doing nothing, so a kind with no work shows up at once.
        if (kind != 3) {
            throw new IllegalStateException("no runnable of kind " + kind);
        }
        ((AuthManager) owner).runOrQueue((PendingCall) target);
    }
}
