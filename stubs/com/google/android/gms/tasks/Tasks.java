// Stand-in for the Play services tasks library's Tasks: forException, a task already failed.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forException(Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.trySetException(error);
        return source.getTask();
    }
}
