// Stand-in for an obfuscated Play services type: GoogleApiClient.OnConnectionFailedListener.
package com.google.android.gms.common.api;

public interface p_2 extends com.google.android.gms.common.api.internal.n_2 {
}
