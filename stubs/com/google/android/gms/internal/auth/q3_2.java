// Stand-in for an obfuscated Play services client (ClientFactory type 3); this machine binds no
// Play services, so it holds nothing.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class q3_2 implements Api.Client {
    public q3_2(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
    }
}
