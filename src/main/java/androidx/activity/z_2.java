package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class z_2 implements Function0<Object> {
    public final int k;
    public final e0_2 l;

    public z_2(e0_2 owner, int kind) {
        this.k = kind;
        this.l = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 1 calls b. Kind 0 and every other kind call c. The result is always Unit.INSTANCE.
        switch (this.k) {
            case 0:
                this.l.c();
                break;
            case 1:
                this.l.b();
                break;
            default:
                this.l.c();
                break;
        }
        return Unit.INSTANCE;
    }
}
