// Stand-in for an obfuscated Play services type: GoogleApiClient.ConnectionCallbacks.
package com.google.android.gms.common.api;

public interface o_2 extends com.google.android.gms.common.api.internal.f_2 {
}
