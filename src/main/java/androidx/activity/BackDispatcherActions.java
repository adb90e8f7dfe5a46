package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackDispatcherActions implements Function0<Object> {
    public final int kind;
    public final e0_2 dispatcher;

    public BackDispatcherActions(e0_2 dispatcher, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        // Kind 1 calls b. Kind 0 and every other kind call c. The result is always Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.dispatcher.c();
                break;
            case 1:
                this.dispatcher.b();
                break;
            default:
                this.dispatcher.c();
                break;
        }
        return Unit.INSTANCE;
    }
}
