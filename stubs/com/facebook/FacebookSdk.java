// Stand-in for the Facebook (Meta) SDK's settings and start-up: nothing leaves the machine; it keeps
// the settings it was given and records each call, with AppEventsLogger's, for a run or a test to read.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FacebookSdk {
    private static final List<String> recorded = new ArrayList<>();
    private static String applicationId;
    private static String clientToken;
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
        record("setApplicationId " + id);
    }

    public static synchronized void setClientToken(String token) {
        clientToken = token;
        record("setClientToken " + token);
    }

    public static void setAutoLogAppEventsEnabled(boolean on) {
        record("setAutoLogAppEventsEnabled " + on);
    }

    public static void setAdvertiserIDCollectionEnabled(boolean on) {
        record("setAdvertiserIDCollectionEnabled " + on);
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** As the SDK does, refuses to start without an application id and a client token. */
    public static synchronized void sdkInitialize(Context context) {
        // Only ids given to the setters count here; the SDK also reads them from the app's
        // manifest metadata.
        if (applicationId == null || clientToken == null) {
            throw new IllegalStateException("An application id and a client token must be set first.");
        }
        initialized = true;
        record("sdkInitialize");
    }

    public static synchronized void fullyInitialize() {
        if (!initialized) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
        record("fullyInitialize");
    }

    /** Notes one call the SDK was given. */
    public static synchronized void record(String line) {
        recorded.add(line);
    }

    /** What the SDK was given since the last read, oldest first. */
    public static synchronized List<String> takeRecorded() {
        List<String> out = new ArrayList<>(recorded);
        recorded.clear();
        return out;
    }
}
