// Stand-in for the Facebook SDK's bolts TaskCompletionSource: set once.
package com.facebook.bolts;

public class TaskCompletionSource<T> {
    private boolean done;

    public synchronized boolean trySetResult(T value) {
        // The value is dropped; bolts keeps it as the task's result.
        if (done) {
            return false;
        }
        done = true;
        return true;
    }
}
