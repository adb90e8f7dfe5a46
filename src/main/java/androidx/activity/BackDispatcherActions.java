/*
 * A Function0 that forwards to one of two BackDispatcherInternals callbacks, chosen by the kind
 * fixed at construction. This lets one class stand in for both back-event actions.
 */
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackDispatcherActions implements Function0<Object> {
    public final int kind;
    public final BackDispatcherInternals dispatcher;

    public BackDispatcherActions(BackDispatcherInternals dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        // Kind 1 calls onBackPressed. Kind 0 and every other kind call onBackCancelled. The result is
        // always Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.dispatcher.onBackCancelled();
                break;
            case 1:
                this.dispatcher.onBackPressed();
                break;
            default:
                this.dispatcher.onBackCancelled();
                break;
        }
        // Returning Unit lets Kotlin callers treat this as a function with no result.
        return Unit.INSTANCE;
    }
}
