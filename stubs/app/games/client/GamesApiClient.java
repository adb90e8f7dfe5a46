// Stand-in for the Play services client of the Games API (ClientFactory type 0); this machine
// binds no Play services, so it keeps only the listener that follows the app's activities, and its
// service is never connected (GamesGmsClientImpl).
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.games.internal.GamesGmsClientImpl;

import apiclient.ApiClientHelper;
import app.games.internal.RemoteProxy;
import app.games.options.GamesClientOptions;

public final class GamesApiClient extends GamesGmsClientImpl implements Api.Client {
    public final ApiClientHelper.ActivityListener activityListener;
    private volatile Activity activity;

    public GamesApiClient(Context context, Looper looper, ClientSettings settings, GamesClientOptions options, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
        activityListener = available -> activity = available;
    }

    /** The bound Games service; this machine binds none, so the client is never connected. */
    public RemoteProxy getService() {
        // Throws on every call; Play services' client throws this only while not connected, and
        // once connected it answers the bound service.
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
