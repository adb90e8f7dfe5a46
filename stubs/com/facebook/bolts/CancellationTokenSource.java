// Stand-in for the Facebook SDK's bolts CancellationTokenSource: a scheduled cancel (cancelScheduled) cancels it.
package com.facebook.bolts;

public final class CancellationTokenSource {
    private boolean cancelled;

    public static void cancelScheduled(CancellationTokenSource source) {
        source.cancel();
    }

    public synchronized void cancel() {
        // Only the flag is set; no registered callbacks run, unlike bolts, whose cancel notifies
        // them.
        cancelled = true;
    }

    public synchronized boolean isCancellationRequested() {
        return cancelled;
    }
}
