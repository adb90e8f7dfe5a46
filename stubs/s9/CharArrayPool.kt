// Stand-in for obfuscated kotlinx.serialization internals: the JSON writer's char array pool (b_2.c, with
// the chars it holds, a, and its arrays, b) and the most chars it keeps (a_2.a).
package s9

object a_2 {
    @JvmField
    val a = 2 * 1024 * 1024
}

class b_2 {
    @JvmField var a = 0
    @JvmField val b: Any = h8.g_2<CharArray>()

    companion object {
        @JvmField
        val c = b_2()
    }
}
