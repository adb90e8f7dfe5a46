// Stand-in for the Play Age Signals library: the manager, over its service client.
package com.google.android.play.agesignals;

public final class AgeSignalsManagerImpl implements AgeSignalsManager {
    public final AgeSignalsClient client;

    public AgeSignalsManagerImpl(AgeSignalsClient client) {
        this.client = client;
    }
}
