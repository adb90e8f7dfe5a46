// Stand-in for the Facebook SDK's suggested-events ViewObserver: a view scan is recorded only.
package com.facebook.appevents.suggestedevents;

import com.facebook.FacebookSdk;

public final class ViewObserver {
    public static void process(ViewObserver observer) {
        FacebookSdk.record("suggestedEventsScan");
    }
}
