// Stand-in for the Play services client of the sign-in API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInServiceClient implements Api.Client {
    public SignInServiceClient(Context context, Looper looper, ClientSettings settings, Bundle options, GoogleApiClient.ConnectionCallbacks connected, GoogleApiClient.OnConnectionFailedListener failed) {
    }

    /** The sign-in options the client settings carry; the stand-in settings carry none. */
    public static Bundle bundleFromSettings(ClientSettings settings) {
        // Ignores settings; Play services' helper copies the settings' account and sign-in flags
        // into the bundle.
        return new Bundle();
    }
}
