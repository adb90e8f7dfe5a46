/*
 * Turns one achievement unlock into a Play Games task. The request object is the remote call with
 * the unlock method key. An immediate unlock goes out as a normal write, and any other unlock as a
 * best-effort write.
 */
package playgames;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.GoogleApi;

import app.games.internal.PendingResultFactory;
import com.google.android.gms.tasks.Task;

/**
 * Unlocks one achievement; an immediate unlock is written at once, any other on a best-effort
 * write.
 */
public final class UnlockRequest implements PendingResultFactory {
    /** The method key of an unlock. */
    public static final int UNLOCK = 6602;

    public final String achievementId;
    public final boolean immediate;

    public UnlockRequest(String achievementId, boolean immediate) {
        this.achievementId = achievementId;
        this.immediate = immediate;
    }

    @Override
    public Task createPendingResult(GoogleApi api) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.remoteCall = this;
        builder.methodKey = UNLOCK;
        // The immediate flag is the only thing that picks the write type; the method key is the
        // same either way.
        return immediate ? api.doWrite(builder.build()) : api.doBestEffortWrite(builder.build());
    }
}
