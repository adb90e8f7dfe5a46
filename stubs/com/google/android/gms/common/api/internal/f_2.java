// Stand-in for an obfuscated Play services type: the internal ConnectionCallbacks.
package com.google.android.gms.common.api.internal;

public interface f_2 {
}
