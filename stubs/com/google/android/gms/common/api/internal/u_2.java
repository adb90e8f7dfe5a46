// Stand-in for an obfuscated Play services type: TaskApiCall.Builder. a is the remote call, b
// whether it may resolve missing features, c the features it needs, d its method key.
package com.google.android.gms.common.api.internal;

public final class u_2 {
    public Object a;
    public boolean b = true;
    public p3.d_2[] c;
    public int d;

    public l0_2 a() {
        if (a == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new l0_2(a, b, c, d);
    }
}
