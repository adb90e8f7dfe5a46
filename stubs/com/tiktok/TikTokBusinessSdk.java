// Stand-in for the TikTok Business SDK: nothing leaves the machine; it keeps its configuration and
// global switch and records each call it was given for a run or a test to read.
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.List;

public final class TikTokBusinessSdk {
    private static final List<String> recorded = new ArrayList<>();
    private static TTConfig config;
    private static boolean globalSwitch = true;

    private TikTokBusinessSdk() {
    }

    /** The SDK's settings: the app's ids and which automatic features stay off. */
    public static final class TTConfig {
        final String accessToken;
        String appId;
        String ttAppId;
        final List<String> disabled = new ArrayList<>();

        public TTConfig(Context context, String accessToken) {
            this.accessToken = accessToken;
        }

        public TTConfig setAppId(String id) {
            appId = id;
            return this;
        }

        public TTConfig setTTAppId(String id) {
            ttAppId = id;
            return this;
        }

        public TTConfig disableAutoEvents() {
            disabled.add("autoEvents");
            return this;
        }

        public TTConfig disableAutoIapTrack() {
            disabled.add("autoIapTrack");
            return this;
        }

        public TTConfig disableAutoEnhancedDataPostbackEvent() {
            disabled.add("autoEnhancedDataPostbackEvent");
            return this;
        }

        public TTConfig disableMonitor() {
            disabled.add("monitor");
            return this;
        }
    }

    /** As the SDK does, refuses a configuration without the app's package and TikTok app id. */
    public static synchronized void initializeSdk(TTConfig settings) {
        if (settings.appId == null || settings.ttAppId == null) {
            throw new IllegalArgumentException("appId and ttAppId are required.");
        }
        config = settings;
        recorded.add("initializeSdk appId=" + settings.appId + " ttAppId=" + settings.ttAppId
            + " accessToken=" + settings.accessToken + " disabled=" + settings.disabled);
    }

    public static synchronized void setSdkGlobalSwitch(Boolean on) {
        globalSwitch = on;
        recorded.add("setSdkGlobalSwitch " + on);
    }

    public static synchronized void startTrack() {
        requireInitialized();
        recorded.add("startTrack");
    }

    public static synchronized void trackTTEvent(EventName event) {
        requireInitialized();
        recorded.add("trackTTEvent " + event);
    }

    public static synchronized void trackTTEvent(TTBaseEvent event) {
        requireInitialized();
        recorded.add("trackTTEvent " + event);
    }

    public static synchronized void flush() {
        requireInitialized();
        recorded.add("flush");
    }

    /** Whether the SDK's global switch is on. */
    public static synchronized boolean globalSwitch() {
        return globalSwitch;
    }

    /** What the SDK was given since the last read, oldest first. */
    public static synchronized List<String> takeRecorded() {
        List<String> out = new ArrayList<>(recorded);
        recorded.clear();
        return out;
    }

    private static void requireInitialized() {
        if (config == null) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
    }
}
