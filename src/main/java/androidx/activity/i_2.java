package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandleInternals;
import androidx.savedstate.SavedStateRegistry;

/**
 * Kind 0 saves through ComponentActivityLambdas.saveActivityResultRegistry and every other kind
 * through SavedStateHandleInternals.saveState. The owner must match the kind, or the cast throws.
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
                return SavedStateHandleInternals.saveState((SavedStateHandleInternals) owner);
        }
    }
}
