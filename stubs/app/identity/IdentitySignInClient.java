// Stand-in for the Play services client of the identity sign-in API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.identity;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class IdentitySignInClient implements Api.Client {
    public IdentitySignInClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
    }
}
