/*
 * Turns a GoogleApi into a Task, so callers can choose which call to run.
 */
package app.games.internal;

import com.google.android.gms.tasks.Task;

public interface PendingResultFactory {
    Task createPendingResult(com.google.android.gms.common.api.GoogleApi api);
}
