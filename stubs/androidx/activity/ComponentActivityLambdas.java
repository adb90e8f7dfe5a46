// Stand-in for the bodies of two of androidx.activity's ComponentActivity lambdas, as statics.
package androidx.activity;

import android.os.Bundle;

public final class ComponentActivityLambdas {
    private ComponentActivityLambdas() {
    }

    /** Saves the activity result registry's state, as the activity's saved-state provider does. */
    public static Bundle saveActivityResultRegistry(ComponentActivity activity) {
        Bundle state = new Bundle();
        activity.getActivityResultRegistry().onSaveInstanceState(state);
        return state;
    }

    /** The back dispatcher's fallback: the activity's own back handling. */
    public static void onBackPressedFallback(ComponentActivity activity) {
        // Calls the overridable onBackPressed, whereas ComponentActivity's fallback calls
        // Activity's own through super.
        activity.onBackPressed();
    }
}
