// Stand-in for Play services' TaskUtil: completes a task source from a call's Status.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskUtil {
    private TaskUtil() {
    }

    /** Completes the source with the result if the status is a success, else with its ApiException. */
    public static <TResult> void setResultOrApiException(Status status, TResult result, TaskCompletionSource<TResult> source) {
        if (status.getStatusCode() <= 0) {
            source.setResult(result);
        } else {
            // This is always a plain ApiException, where the library gives a
            // ResolvableApiException when the status carries a resolution.
            source.trySetException(new ApiException(status));
        }
    }
}
