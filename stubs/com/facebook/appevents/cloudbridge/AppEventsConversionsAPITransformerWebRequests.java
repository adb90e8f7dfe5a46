// Stand-in for the Facebook SDK's Conversions API bridge: sends nothing and records the request's path.
package com.facebook.appevents.cloudbridge;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

public final class AppEventsConversionsAPITransformerWebRequests {
    private AppEventsConversionsAPITransformerWebRequests() {
    }

    public static void transformGraphRequestAndSendToCAPIGEndPoint(GraphRequest request) {
        FacebookSdk.record("conversionsApi " + request.graphPath);
    }
}
