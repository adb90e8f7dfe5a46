// Stand-in for an obfuscated Play services helper: h is Tasks.forException, a task already failed.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class e5 {
    private e5() {
    }

    public static <T> Task<T> h(Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.trySetException(error);
        return source.getTask();
    }
}
