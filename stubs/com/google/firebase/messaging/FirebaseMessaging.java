// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one per app, with its auto-init (e), init
// executor (f) and app (a); there is no messaging service here, so a sync (h) is only counted.
package com.google.firebase.messaging;

import androidx.core.view.r_2;

import api.ApiCall;

import core.AppHandle;

import dispatch.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    public static ApiCall l;
    private static final Map<AppHandle, FirebaseMessaging> instances = new HashMap<>();
    public final AppHandle a;
    public final r_2 e;
    public final ExecutorService f = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });
    public int syncs;

    private FirebaseMessaging(AppHandle app) {
        a = app;
        e = new r_2(this, new EventBus());
    }

    public static synchronized FirebaseMessaging getInstance(AppHandle app) {
        return instances.computeIfAbsent(app, FirebaseMessaging::new);
    }

    public synchronized void h() {
        syncs++;
    }
}
