// Stand-ins for Guava's RegularImmutableMap and ImmutableMap.Builder's DuplicateKey (repackaged): an
// unmodifiable map built from alternating keys and values; a repeated key is recorded in the
// builder's extras, which buildOrThrow turns into an exception.
package app.collect

import app.games.internal.MultiHolder

class FrozenMap private constructor(private val map: Map<Any?, Any?>) : Map<Any?, Any?> by map {
    override fun toString() = map.toString()

    companion object {
        @JvmStatic
        fun create(size: Int, keysAndValues: Array<Any?>, builder: MultiHolder?): FrozenMap {
            val map = LinkedHashMap<Any?, Any?>()
            for (i in 0 until size) {
                val key = keysAndValues[2 * i]
                val value = keysAndValues[2 * i + 1]
                // Nulls are kept, and with no builder a repeated key keeps its last value; Guava
                // throws in both cases.
                val old = map.put(key, value)
                if (old != null && builder != null && builder.extras == null) {
                    builder.extras = DuplicateEntry(key, old, value)
                }
            }
            return FrozenMap(map)
        }
    }
}

class DuplicateEntry(private val key: Any?, private val first: Any?, private val second: Any?) {
    fun exception() = IllegalArgumentException("Multiple entries with same key: $key=$first and $key=$second")
}
