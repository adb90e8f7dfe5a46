// Stand-in for an obfuscated Play services type: the auth API's callback binder, which completes the
// call's task source; kind is the merged class's.
package com.google.android.gms.internal.auth;

import android.os.Binder;

public final class u3_2 extends Binder {
    public final Object request;
    public final l5.i_2<?> source;
    public final int kind;

    public u3_2(Object request, l5.i_2<?> source, int kind) {
        this.request = request;
        this.source = source;
        this.kind = kind;
    }
}
