// Stand-in for the Facebook SDK's bolts CancellationTokenSource: a scheduled cancel (a) cancels it.
package com.facebook.bolts;

public final class CancellationTokenSource {
    private boolean cancelled;

    public static void a(CancellationTokenSource source) {
        source.cancel();
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public synchronized boolean isCancellationRequested() {
        return cancelled;
    }
}
