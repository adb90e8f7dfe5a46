package androidx.activity;

/**
 * Kind 0 invalidates the owner's menu. Every other kind calls
 * ComponentActivityLambdas.onBackPressedFallback on the owner.
 */
public final class e_2 implements Runnable {
    public final int k;
    public final ComponentActivity l;

    public e_2(ComponentActivity owner, int kind) {
        this.k = kind;
        this.l = owner;
    }

    @Override
    public final void run() {
        switch (this.k) {
            case 0:
                this.l.invalidateMenu();
                return;
            default:
                ComponentActivityLambdas.onBackPressedFallback(this.l);
                return;
        }
    }
}
