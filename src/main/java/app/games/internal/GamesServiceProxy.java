/*
 * Gives the GamesService interface RemoteProxy's parcel and transaction helpers, with no behavior
 * of its own.
 */
package app.games.internal;

import android.os.IBinder;

public final class GamesServiceProxy extends RemoteProxy implements GamesService {
    public GamesServiceProxy(IBinder binder, String interfaceToken, int type) {
        super(binder, interfaceToken, type);
    }
}
