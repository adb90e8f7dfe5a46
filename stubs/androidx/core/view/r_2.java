// Stand-in for Firebase Messaging's AutoInit: its event source (b), the handler following the app's
// data-collection default (c), the auto-init flag (d, read by d()) and its FirebaseMessaging (e).
package androidx.core.view;

import android.content.SharedPreferences;

import com.facebook.appevents.b_2;
import com.google.firebase.messaging.FirebaseMessaging;

import dispatch.EventBus;

import eventapi.EventSource;

public final class r_2 {
    public final EventSource b;
    public b_2 c;
    public Boolean d;
    public final FirebaseMessaging e;
    private boolean initialized;

    public r_2(FirebaseMessaging messaging, EventSource events) {
        this.e = messaging;
        this.b = events;
    }

    /** Reads the stored flag once; while none is stored, a handler starts a sync when the flag turns on. */
    public synchronized void d() {
        if (initialized) {
            return;
        }
        SharedPreferences prefs = e.a.context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (prefs.contains("auto_init")) {
            d = prefs.getBoolean("auto_init", false);
        } else {
            c = event -> {
                if (Boolean.TRUE.equals(d)) {
                    e.h();
                }
            };
            ((EventBus) b).subscribe(c);
        }
        initialized = true;
    }
}
