// Stand-in for androidx.lifecycle's LifecycleRegistry: tells its owner's observers each event handed to it.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleRegistryInternals {
    private final t_2 owner;
    public final List<r_2> observers = new CopyOnWriteArrayList<>();

    public LifecycleRegistryInternals(t_2 owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        // No state is kept, so unlike LifecycleRegistry, a repeated event is dispatched again.
        for (r_2 observer : observers) {
            observer.onStateChanged(owner, event);
        }
    }
}
