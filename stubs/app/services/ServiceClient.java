// Stand-in for the Play services client of a Play services API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.services;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ServiceClient implements Api.Client {
    public ServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, GoogleApiClient.ConnectionCallbacks connected, GoogleApiClient.OnConnectionFailedListener failed) {
    }
}
