// Stand-in for the Play services client of the telemetry logging API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientContext implements Api.Client {
    public ClientContext(Context context, Looper looper, ClientSettings settings, com.google.android.gms.common.internal.TelemetryLoggingOptions options, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
    }
}
