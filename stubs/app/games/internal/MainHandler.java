// Stand-in for Play services' main-thread Handler (obfuscated, several handlers merged by kind).
package app.games.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public final int kind;

    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
