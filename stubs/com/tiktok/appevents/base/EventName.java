// Stand-in for the TikTok Business SDK's standard event names.
package com.tiktok.appevents.base;

public enum EventName {
    ACHIEVE_LEVEL("AchieveLevel"),
    INSTALL_APP("InstallApp"),
    LAUNCH_APP("LaunchAPP"),
    REGISTRATION("Registration");

    private final String eventName;

    EventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
