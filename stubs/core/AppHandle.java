// Stand-in for FirebaseApp: the default app of the process, with its context.
package core;

import android.content.Context;

public final class AppHandle {
    private static AppHandle defaultApp;
    public final Context context;
    private boolean deleted;

    private AppHandle(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppHandle initialize(Context context) {
        if (defaultApp == null) {
            defaultApp = new AppHandle(context);
        }
        return defaultApp;
    }

    public static synchronized AppHandle getDefault() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public void delete() {
        // Only marks the app deleted, so getDefault still returns it; FirebaseApp's delete removes
        // the app from its instances.
        deleted = true;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
