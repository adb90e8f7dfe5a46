// Stand-in for the Facebook SDK's app settings fetcher: nothing is fetched, so waiting callbacks hear an error.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    public interface FetchedAppSettingsCallback {
        void onError();
    }

    private FetchedAppSettingsManager() {
    }

    public static void notifyError(FetchedAppSettingsCallback callback) {
        callback.onError();
    }
}
