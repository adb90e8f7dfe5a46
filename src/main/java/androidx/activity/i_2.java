package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.i0_2;
import androidx.savedstate.SavedStateRegistry;

/**
 * Kind 0 saves through r_2.a and every other kind through i0_2.a. The owner must match the kind,
 * or the cast throws.
 */
public final class i_2 implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    public i_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.a) {
            case 0:
                return r_2.a((r_2) b);
            default:
                return i0_2.a((i0_2) b);
        }
    }
}
