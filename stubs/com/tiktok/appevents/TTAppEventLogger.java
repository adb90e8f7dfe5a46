// Stand-in for the TikTok SDK's app event logger: nothing is fetched, so a deferred deep link lookup finds none.
package com.tiktok.appevents;

public final class TTAppEventLogger {
    private TTAppEventLogger() {
    }

    public static void fetchDeferredDeeplink(DeeplinkCallbackWrapper callback) {
        callback.onResult(null);
    }
}
