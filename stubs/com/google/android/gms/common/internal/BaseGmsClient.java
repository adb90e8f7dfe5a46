// Stand-in for Play services' BaseGmsClient: the client of a bound Play services service. This
// machine binds none, so a client never connects and getService fails as Play's does before
// onConnected.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class BaseGmsClient {
    public IInterface getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
