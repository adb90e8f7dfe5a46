// Stand-in for a library's atomically updated state (kotlinx.coroutines' StateFlow style): the state,
// with Sentinels.NULL in place of null, read and compare-and-set through stateUpdater.
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sentinel.Sentinels;

public final class AtomicStateHolder {
    public static final AtomicReferenceFieldUpdater<AtomicStateHolder, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "state");

    private volatile Object state;

    public AtomicStateHolder(Object initial) {
        state = initial == null ? Sentinels.NULL : initial;
    }

    public boolean compareAndSetState(Object expect, Object update) {
        return stateUpdater.compareAndSet(this, expect, update);
    }
}
