// Stand-in for Guava's ImmutableCollection.Builder.expandedCapacity (repackaged): grows by half
// plus one, or to the next power of two that fits, capped at Int.MAX_VALUE.
package app.sizing

object Capacity {
    @JvmStatic
    fun expand(oldCapacity: Int, minCapacity: Int): Int {
        // No check of a negative minCapacity here; Guava throws for one.
        var capacity = oldCapacity + (oldCapacity shr 1) + 1
        if (capacity < minCapacity) capacity = Integer.highestOneBit(minCapacity - 1) shl 1
        return if (capacity < 0) Int.MAX_VALUE else capacity
    }
}
