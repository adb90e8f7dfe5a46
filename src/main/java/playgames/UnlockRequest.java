package playgames;

import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.api.internal.v;
import com.google.android.gms.common.api.n_2;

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
    public Task createPendingResult(n_2 api) {
        u_2 builder = v.builder();
        builder.a = this;
        builder.d = UNLOCK;
        return immediate ? api.doWrite(builder.a()) : api.doBestEffortWrite(builder.a());
    }
}
