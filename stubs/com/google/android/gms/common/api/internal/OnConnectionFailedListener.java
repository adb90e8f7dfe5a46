// Stand-in for Play services' internal OnConnectionFailedListener.
package com.google.android.gms.common.api.internal;

public interface OnConnectionFailedListener {
}
