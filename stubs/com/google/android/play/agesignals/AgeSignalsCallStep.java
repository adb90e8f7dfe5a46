// Stand-in for the Play Core service library: one step of an age signals call, run on the connection's
// handler. Kind 0 runs the call (payload) over the connection (owner); kind 1 asks the
// service for the age signals (payload: the check request), kind 2 for access (payload: the access
// request). A step that throws fails the task of the first source; a result completes the second.
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.TaskCompletionSource;

import playstore.AgeSignalsService;

public final class AgeSignalsCallStep implements Runnable {
    private final Object owner;
    private final TaskCompletionSource<Object> failure;
    private final TaskCompletionSource<Object> result;
    private final Object payload;
    private final int kind;

    public AgeSignalsCallStep(Object owner, TaskCompletionSource<Object> failure, TaskCompletionSource<Object> result, Object payload, int kind) {
        this.owner = owner;
        this.failure = failure;
        this.result = result;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                ((Runnable) payload).run();
            } else if (kind == 1) {
                result.trySetResult(AgeSignalsService.check((AgeSignalsRequest) payload));
            } else {
                result.trySetResult(AgeSignalsService.requestAccess((AgeSignalsAccessRequest) payload));
            }
        } catch (Exception e) {
            failure.trySetException(e);
        }
    }
}
