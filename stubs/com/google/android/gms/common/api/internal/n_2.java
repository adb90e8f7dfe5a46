// Stand-in for an obfuscated Play services type: the internal OnConnectionFailedListener.
package com.google.android.gms.common.api.internal;

public interface n_2 {
}
