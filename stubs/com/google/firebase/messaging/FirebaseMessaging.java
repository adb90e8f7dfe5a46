// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one per app, with its auto-init, init executor
// and app; there is no messaging service here, so a sync is only counted.
package com.google.firebase.messaging;

import core.AppHandle;

import dispatch.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static final Map<AppHandle, FirebaseMessaging> instances = new HashMap<>();
    public final AppHandle firebaseApp;
    public final AutoInit autoInit;
    public final ExecutorService initExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });
    public int syncs;

    private FirebaseMessaging(AppHandle app) {
        firebaseApp = app;
        autoInit = new AutoInit(this, new EventBus());
    }

    public static synchronized FirebaseMessaging getInstance(AppHandle app) {
        return instances.computeIfAbsent(app, FirebaseMessaging::new);
    }

    public synchronized void startSyncIfNecessary() {
        syncs++;
    }
}
