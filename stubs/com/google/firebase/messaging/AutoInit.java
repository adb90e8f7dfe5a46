// Stand-in for Firebase Messaging's AutoInit: its event subscriber, the handler following the app's
// data-collection default, the auto-init flag (read by initialize()) and its FirebaseMessaging.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import dispatch.EventBus;

import eventapi.EventHandler;
import eventapi.EventSource;

public final class AutoInit {
    public final EventSource subscriber;
    public EventHandler dataCollectionDefaultChangeEventHandler;
    public Boolean autoInitEnabled;
    public final FirebaseMessaging messaging;
    private boolean initialized;

    public AutoInit(FirebaseMessaging messaging, EventSource events) {
        this.messaging = messaging;
        this.subscriber = events;
    }

    /** Reads the stored flag once; while none is stored, a handler starts a sync when the flag turns on. */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        SharedPreferences prefs = messaging.firebaseApp.context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (prefs.contains("auto_init")) {
            autoInitEnabled = prefs.getBoolean("auto_init", false);
        } else {
            dataCollectionDefaultChangeEventHandler = event -> {
                // Here only a flag set to true starts a sync. Firebase's handler falls back to the
                // app's data-collection default while no flag is set.
                if (Boolean.TRUE.equals(autoInitEnabled)) {
                    messaging.startSyncIfNecessary();
                }
            };
            ((EventBus) subscriber).subscribe(dataCollectionDefaultChangeEventHandler);
        }
        initialized = true;
    }
}
