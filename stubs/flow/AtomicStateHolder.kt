// Stand-in for a library's atomic state (kotlinx.coroutines' StateFlow style): Sentinels.NULL stands
// for null, and stateUpdater reads and compare-and-sets it.
package flow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import sentinel.Sentinels

class AtomicStateHolder(initial: Any?) {
    @JvmField @Volatile var state: Any? = initial ?: Sentinels.NULL

    fun compareAndSetState(expect: Any?, update: Any?) = stateUpdater.compareAndSet(this, expect, update)

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<AtomicStateHolder, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder::class.java, Any::class.java, "state")
    }
}
