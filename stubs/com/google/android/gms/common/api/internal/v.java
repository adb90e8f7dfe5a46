// Stand-in for an obfuscated Play services type: TaskApiCall, a call a GoogleApi runs; builder()
// starts one.
package com.google.android.gms.common.api.internal;

public abstract class v {
    public static u_2 builder() {
        return new u_2();
    }
}
