// Stand-in for the Play services client of a session API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.session;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.h;

public final class SessionServiceClient implements g_2 {
    public SessionServiceClient(Context context, Looper looper, int serviceId, h settings, f_2 connected, n_2 failed) {
    }
}
