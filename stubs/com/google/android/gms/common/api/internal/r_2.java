// Stand-in for Play services' RemoteCall (obfuscated as r_2): runs one call on a client and completes
// the task source it is given.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface r_2<A, B> {
    void accept(A client, B source) throws RemoteException;
}
