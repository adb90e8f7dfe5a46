// Stand-in for Crashlytics' UserMetadata: a session's id, its user id (marked while unsaved) and the store.
package session;

import storage.MetadataStore;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class SessionMetadata {
    public final String sessionId;
    public final MetadataStore store;
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);

    public SessionMetadata(String sessionId, MetadataStore store) {
        this.sessionId = sessionId;
        this.store = store;
    }
}
