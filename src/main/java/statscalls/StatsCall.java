/*
 * Wraps a Game Stats value with an int kind. Only kind 1 becomes a request: createPendingResult
 * submits this object as a write with the record-events method key. Any other kind throws.
 */
package statscalls;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.GoogleApi;

import app.games.internal.PendingResultFactory;
import com.google.android.gms.tasks.Task;

/**
 * A Game Stats value by kind: 3 holds the client, 1 a list of events, which it records when
 * executed.
 */
public final class StatsCall implements PendingResultFactory {
    /** The method key of recording events. */
    public static final int RECORD_EVENTS = 6603;

    public final Object target;
    public final int kind;

    public StatsCall(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Task createPendingResult(GoogleApi api) {
        // Kind 3 only carries the client, so asking it for a pending result fails here.
        if (kind != 1) {
            throw new IllegalStateException("a StatsCall of kind " + kind + " is not a request");
        }
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.remoteCall = this;
        builder.methodKey = RECORD_EVENTS;
        return api.doWrite(builder.build());
    }
}
