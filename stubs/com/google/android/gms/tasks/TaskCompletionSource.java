// Stand-in for the Play services tasks library: the TaskCompletionSource, which makes a Task and
// completes it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /** Completes the task with a result. */
    public void setResult(TResult result) {
        // Like setException below, this ignores an already complete task, where Play's throws
        // IllegalStateException.
        task.complete(result, null);
    }

    /** Completes the task with a failure, unless it is already complete. */
    public boolean trySetException(Exception error) {
        return task.complete(null, error);
    }

    /** Completes the task with a result, unless it is already complete. */
    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    /** Completes the task with a failure. */
    public void setException(Exception error) {
        trySetException(error);
    }
}
