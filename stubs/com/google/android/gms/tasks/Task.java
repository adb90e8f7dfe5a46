// Stand-in for the Play services tasks library (com.google.android.gms.tasks): the Task, which
// TaskCompletionSource completes once with a result or a failure; its listeners run on the executor
// they name, and its complete listeners on the main thread, as Play's do.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    /** Set when the task was cancelled. */
    public volatile boolean canceled;

    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception error;

    boolean complete(TResult value, Exception failure) {
        List<Runnable> due;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            error = failure;
            due = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : due) {
            listener.run();
        }
        return true;
    }

    /** Whether the task completed with a result. */
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && error == null && !canceled;
        }
    }

    /** The failure, or null. */
    public Exception getException() {
        synchronized (lock) {
            return error;
        }
    }

    /** The result; null until it succeeded. */
    public TResult getResult() {
        synchronized (lock) {
            // This returns null before completion or after a failure. Play's getResult throws
            // IllegalStateException while the task is incomplete and RuntimeExecutionException,
            // holding the failure, once it failed.
            return result;
        }
    }

    /** Adds a success listener; the listener takes the result as the type it names. */
    @SuppressWarnings("unchecked")
    public <R> Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<R> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                executor.execute(() -> listener.onSuccess((R) getResult()));
            }
        });
        return this;
    }

    /** Adds a failure listener. */
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenComplete(() -> {
            Exception failure = getException();
            if (failure != null) {
                executor.execute(() -> listener.onFailure(failure));
            }
        });
        return this;
    }

    /** Adds a listener that runs on the main thread once the task completes. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(this)));
        return this;
    }

    /**
     * Once this task finishes, successfully or not, runs the continuation on the main thread and
     * completes as the task it returns does.
     */
    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> TaskExecutors.MAIN_THREAD.execute(() -> {
            Task<R> then;
            try {
                then = continuation.then(this);
            } catch (RuntimeException error) {
                next.trySetException(error);
                return;
            }
            // If the continuation returns null, this line throws on the main thread and next never
            // completes. Play's version fails the returned task with NullPointerException instead.
            then.addOnSuccessListener(Runnable::run, (R result) -> next.trySetResult(result));
            then.addOnFailureListener(Runnable::run, next::trySetException);
        }));
        return next.getTask();
    }

    private void whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
