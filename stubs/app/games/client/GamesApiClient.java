// Stand-in for the Play services client of the Games API (ClientFactory type 0); this machine
// binds no Play services, so it keeps only the listener that follows the app's activities, and its
// service is never connected (j4.a_2).
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.h;

import apiclient.ApiClientHelper;
import app.games.internal.RemoteProxy;
import app.games.options.GamesClientOptions;

public final class GamesApiClient extends j4.a_2 implements g_2 {
    public final ApiClientHelper.ActivityListener activityListener;
    private volatile Activity activity;

    public GamesApiClient(Context context, Looper looper, h settings, GamesClientOptions options, f_2 connected, n_2 failed) {
        activityListener = available -> activity = available;
    }

    /** The bound Games service; this machine binds none, so the client is never connected. */
    public RemoteProxy getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
