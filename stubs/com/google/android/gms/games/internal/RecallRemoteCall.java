// Stand-in for the Play Games SDK's remote call of the Recall API. On a device it calls the Recall
// service over its binder; here the Play Games service stand-in answers the call by its method key.
package com.google.android.gms.games.internal;

public final class RecallRemoteCall {
    public final Object client;
    public final int kind;

    public RecallRemoteCall(Object client, int kind) {
        this.client = client;
        this.kind = kind;
    }
}
