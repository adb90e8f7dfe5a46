/*
 * Pairs a Play Games API call's pending-result factory with an int kind; both are fixed when the
 * call is built.
 */
package calls;

import app.games.internal.PendingResultFactory;

/**
 * A Play Games API call: the factory that makes its pending result, and its kind.
 */
public final class ApiCall {
    public final PendingResultFactory factory;
    public final int kind;

    public ApiCall(PendingResultFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }
}
