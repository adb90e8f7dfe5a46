// Stand-in for androidx.lifecycle's LiveData internals: the active observer count, the guard against
// re-entry, onActive, onInactive and the hand-over of the value to one observer.
package androidx.lifecycle;

public abstract class LiveDataInternals {
    public int activeCount;
    public boolean changingActiveState;
    public Object data;
    public int version = -1;

    public void onActive() {
    }

    public void onInactive() {
    }

    /** Gives an active observer the value it has not seen yet; one that should no longer be active is made inactive. */
    public void dispatchingValue(ObserverWrapper wrapper) {
        // Unlike LiveData, a null wrapper does not mean notify every observer, and no guard stops
        // re-entrant dispatch.
        if (!wrapper.active) {
            return;
        }
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.onChanged(data);
    }
}
