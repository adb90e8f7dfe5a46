package app.games.internal;

/**
 * Builds the pending result for a call made against the given api.
 */
public interface PendingResultFactory {
    l5.h createPendingResult(com.google.android.gms.common.api.n_2 api);
}
