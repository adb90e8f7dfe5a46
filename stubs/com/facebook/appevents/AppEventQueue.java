// Stand-in for the Facebook SDK's AppEventQueue: a flush sends nothing here and is recorded through FacebookSdk.
package com.facebook.appevents;

import com.facebook.FacebookSdk;

public final class AppEventQueue {
    private AppEventQueue() {
    }

    public static void flush(FlushReason reason) {
        FacebookSdk.record("flush " + reason);
    }
}
