// Stand-in for androidx.activity's ComponentActivity as the obfuscated code names it: the real activity,
// with the bodies of two of its lambdas as statics.
package androidx.activity;

import android.os.Bundle;

public class r_2 extends ComponentActivity {
    /** Saves the activity result registry's state, as the activity's saved-state provider does. */
    public static Bundle a(r_2 activity) {
        Bundle state = new Bundle();
        activity.getActivityResultRegistry().onSaveInstanceState(state);
        return state;
    }

    /** The back dispatcher's fallback: the activity's own back handling. */
    public static void b(r_2 activity) {
        activity.onBackPressed();
    }
}
