package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.i0_2;
import androidx.savedstate.SavedStateRegistry;

/**
 * Kind 0 saves through ComponentActivityLambdas.saveActivityResultRegistry and every other kind
 * through i0_2.saveState. The owner must match the kind, or the cast throws.
 */
public final class i_2 implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public i_2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivityLambdas.saveActivityResultRegistry((ComponentActivity) owner);
            default:
                return i0_2.saveState((i0_2) owner);
        }
    }
}
