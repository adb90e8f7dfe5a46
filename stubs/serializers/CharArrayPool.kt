// Stand-in for kotlinx.serialization's char array pool for its JSON writer: the chars it holds, its arrays,
// and the most chars it keeps.
package serializers

class CharArrayPool {
    @JvmField var charsTotal = 0
    @JvmField val arrays = ArrayDeque<CharArray>()

    companion object {
        @JvmField
        val MAX_CHARS_IN_POOL = 2 * 1024 * 1024

        @JvmField
        val instance = CharArrayPool()
    }
}
