// Stand-in for the Play services client of a Play services API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.services;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.o_2;
import com.google.android.gms.common.api.p_2;
import com.google.android.gms.common.internal.h;

public final class ServiceClient implements g_2 {
    public ServiceClient(Context context, Looper looper, int serviceId, h settings, o_2 connected, p_2 failed) {
    }
}
