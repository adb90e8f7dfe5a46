// Stand-in for the Play Age Signals library: the connection to the Play Store's age signals service;
// calls to it run on its handler.
package com.google.android.play.agesignals;

import android.os.Handler;
import android.os.Looper;

public final class AgeSignalsConnection {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
