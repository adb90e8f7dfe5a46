// Stand-in for the Play Games SDK's proxy of the Play Games service (IGamesService).
package com.google.android.gms.games.internal;

import android.os.IBinder;

import app.games.internal.RemoteProxy;

public final class IGamesServiceProxy extends RemoteProxy {
    public IGamesServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.IGamesService", 0);
    }
}
