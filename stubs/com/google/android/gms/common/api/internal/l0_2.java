// Stand-in for an obfuscated Play services type: the TaskApiCall that TaskApiCall.Builder builds.
package com.google.android.gms.common.api.internal;

public final class l0_2 extends v {
    public final Object a;
    public final boolean b;
    public final p3.d_2[] c;
    public final int d;

    l0_2(Object remoteCall, boolean autoResolve, p3.d_2[] features, int methodKey) {
        this.a = remoteCall;
        this.b = autoResolve;
        this.c = features;
        this.d = methodKey;
    }
}
