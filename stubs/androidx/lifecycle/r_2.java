// Stand-in for androidx.lifecycle's LifecycleEventObserver: told each event of its owner.
package androidx.lifecycle;

public interface r_2 {
    void onStateChanged(t_2 source, Lifecycle.Event event);
}
