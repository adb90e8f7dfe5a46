// Stand-in for Play services' TaskApiCall, a call a GoogleApi runs; builder() starts one. In its
// Builder, a is the remote call, b whether it may resolve missing features, c the features it needs,
// d its method key, and a() builds the call.
package com.google.android.gms.common.api.internal;

public abstract class TaskApiCall {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Object a;
        public boolean b = true;
        public p3.d_2[] c;
        public int d;

        public BuiltTaskApiCall a() {
            if (a == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new BuiltTaskApiCall(a, b, c, d);
        }
    }
}
