package androidx.activity;

/**
 * Kind 0 invalidates the owner's menu. Every other kind calls r_2.b on the owner.
 */
public final class e_2 implements Runnable {
    public final int k;
    public final r_2 l;

    public e_2(r_2 owner, int kind) {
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
                r_2.b(this.l);
                return;
        }
    }
}
