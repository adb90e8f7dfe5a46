// Stand-in for Play services' RemoteCall: runs one call on a client and completes the task source it
// is given.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<A, B> {
    void accept(A client, B source) throws RemoteException;
}
