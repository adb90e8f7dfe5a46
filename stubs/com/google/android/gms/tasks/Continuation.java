// Stand-in for the Play services tasks library: the continuation Task.continueWithTask runs.
package com.google.android.gms.tasks;

/**
 * Unlike Play's then, which may throw Exception, this then declares no checked exception.
 */
public interface Continuation<TResult, TContinuationResult> {
    /** What to continue with, given the finished task. */
    TContinuationResult then(Task<TResult> task);
}
