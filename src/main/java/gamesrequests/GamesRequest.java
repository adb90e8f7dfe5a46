package gamesrequests;

import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.api.internal.v;
import com.google.android.gms.common.api.n_2;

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

    public static final GamesRequest UPLOAD = new GamesRequest(2);

    public final int kind;

    public GamesRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public Task createPendingResult(n_2 api) {
        u_2 builder = v.builder();
        builder.a = this;
        if (kind == 1) {
            builder.d = LOAD_ACHIEVEMENTS;
            return api.doRead(builder.a());
        }
        builder.d = UPLOAD_STATS;
        return api.doWrite(builder.a());
    }
}
