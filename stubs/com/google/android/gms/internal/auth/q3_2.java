// Stand-in for an obfuscated Play services client (ClientFactory type 3); this machine binds no
// Play services, so it holds nothing.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.h;

public final class q3_2 implements g_2 {
    public q3_2(Context context, Looper looper, int serviceId, h settings, f_2 connected, n_2 failed) {
    }
}
