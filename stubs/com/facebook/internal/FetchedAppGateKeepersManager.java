// Stand-in for the Facebook SDK's gatekeeper fetcher: nothing is fetched, so waiting callbacks are told
// loading ended.
package com.facebook.internal;

public final class FetchedAppGateKeepersManager {
    public interface Callback {
        void onCompleted();
    }

    private FetchedAppGateKeepersManager() {
    }

    public static void notifyCompleted(Callback callback) {
        callback.onCompleted();
    }
}
