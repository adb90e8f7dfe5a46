// Stand-in for Play Games' RecallAccess, what the Recall API answers: its session id.
package com.google.android.gms.games;

public final class RecallAccess {
    private final String sessionId;

    public RecallAccess(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
