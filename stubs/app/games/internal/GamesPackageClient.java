// Stand-in for the Play services client of the Games connect API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.games.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class GamesPackageClient implements Api.Client {
    public GamesPackageClient(Context context, Looper looper, ClientSettings settings, GamesPackageOptions options, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
    }
}
