// Stand-in for Crashlytics' UserMetadata.SerializeableKeysMap: the keys (marked while unsaved), the queued
// save, the owning session and whether the keys are internal (scope).
package pending;

import session.SessionMetadata;

import storage.KeyValueMap;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class PendingKeys {
    public final AtomicMarkableReference<KeyValueMap> pending = new AtomicMarkableReference<>(new KeyValueMap(), false);
    public final AtomicReference<Runnable> queued = new AtomicReference<>();
    public final SessionMetadata owner;
    public final boolean scope;

    public PendingKeys(SessionMetadata owner, boolean scope) {
        this.owner = owner;
        this.scope = scope;
    }
}
