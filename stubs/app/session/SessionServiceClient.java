// Stand-in for the Play services client of a session API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.session;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class SessionServiceClient implements Api.Client {
    public SessionServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
    }
}
