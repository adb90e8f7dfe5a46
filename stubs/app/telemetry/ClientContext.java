// Stand-in for the Play services client of the telemetry logging API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.h;

public final class ClientContext implements g_2 {
    public ClientContext(Context context, Looper looper, h settings, com.google.android.gms.common.internal.v options, f_2 connected, n_2 failed) {
    }
}
