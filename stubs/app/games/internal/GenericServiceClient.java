// Stand-in for the Play services client of the Recall API (ClientFactory type 1), which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.games.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class GenericServiceClient implements Api.Client {
    public GenericServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
    }
}
