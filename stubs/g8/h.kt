// Stand-ins for Kotlin's Result (obfuscated as g8.h, its value k), Result.Failure (g8.g_2) and Unit
// (g8.m_2.a), as compiled code passes them.
package g8

class h<T>(@JvmField val k: Any?) {
    companion object {
        /** The exception of a failed value, or null. */
        @JvmStatic
        fun a(value: Any?): Throwable? = (value as? g_2)?.a
    }
}

class g_2(@JvmField val a: Throwable)

object m_2 {
    @JvmField
    val a = Unit
}
