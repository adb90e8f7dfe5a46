/*
 * Turns a no-argument Play Games request into a task. Kind 1 is submitted as a read with the
 * load-achievements method key. Every other kind is submitted as a write with the upload-stats
 * key. Either way the request object itself is the remote call.
 */
package gamesrequests;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.GoogleApi;

import app.games.internal.PendingResultFactory;
import com.google.android.gms.tasks.Task;

/**
 * A Play Games request without arguments: kind 1 loads the player's achievements, kind 2
 * ({@link #UPLOAD}) asks Play to upload the recorded Game Stats.
 */
public final class GamesRequest implements PendingResultFactory {
    /** Method keys. */
    public static final int LOAD_ACHIEVEMENTS = 6601;
    public static final int UPLOAD_STATS = 6605;

    /**
     * Shared kind-2 request, so every stats upload reuses one instance.
     */
    public static final GamesRequest UPLOAD = new GamesRequest(2);

    public final int kind;

    public GamesRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public Task createPendingResult(GoogleApi api) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.remoteCall = this;
        if (kind == 1) {
            builder.methodKey = LOAD_ACHIEVEMENTS;
            return api.doRead(builder.build());
        }
        // Reached for any kind other than 1; for example, UPLOAD (kind 2) goes out as a write with
        // key 6605.
        builder.methodKey = UPLOAD_STATS;
        return api.doWrite(builder.build());
    }
}
