// Stand-in for an obfuscated Play Games type: the proxy of the Play Games service (IGamesService).
package j4;

import android.os.IBinder;

import app.games.internal.RemoteProxy;

public final class c_2 extends RemoteProxy {
    public c_2(IBinder binder) {
        super(binder, "com.google.android.gms.games.internal.IGamesService", 0);
    }
}
