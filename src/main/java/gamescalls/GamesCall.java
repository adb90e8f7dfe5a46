/*
 * Wraps a Play Games value with an int kind. Only kind 5 can become a request: createPendingResult
 * builds a task call whose remote call is this object, uses the progress-event method key and
 * submits it as a write through the given GoogleApi. Every other kind throws if asked for a
 * pending result.
 */
package gamescalls;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.GoogleApi;

import app.games.internal.PendingResultFactory;
import com.google.android.gms.tasks.Task;

/**
 * A Play Games value by kind: 3 holds the sign-in manager, 4 the achievements client, 5 a Game
 * Stats progress event, which it records when executed.
 */
public final class GamesCall implements PendingResultFactory {
    /** The method key of a progress event. */
    public static final int RECORD_PROGRESS = 6604;

    public final Object target;
    public final int kind;

    public GamesCall(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Task createPendingResult(GoogleApi api) {
        // Kinds 3 and 4 only carry a value, so turning them into a request is refused.
        if (kind != 5) {
            throw new IllegalStateException("a GamesCall of kind " + kind + " is not a request");
        }
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.remoteCall = this;
        builder.methodKey = RECORD_PROGRESS;
        return api.doWrite(builder.build());
    }
}
