// Stand-in for an obfuscated Play services type: Api.AbstractClientBuilder, which builds one API's
// client; ClientFactory overrides it per API.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.h;

import java.util.Collections;
import java.util.List;

public abstract class a_2 {
    public List<Scope> getImpliedScopes(Object options) {
        return Collections.emptyList();
    }

    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    public g_2 buildClient(Context context, Looper looper, h settings, Object options, f_2 connected, n_2 failed) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public g_2 buildClient(Context context, Looper looper, h settings, Object options, o_2 connected, p_2 failed) {
        return buildClient(context, looper, settings, options, (f_2) connected, (n_2) failed);
    }
}
