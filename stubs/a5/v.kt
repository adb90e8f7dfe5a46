// Stand-in for an obfuscated kotlinx-coroutines internal (a5): a holder whose k.a is signalled (p) when a
// task it waits on succeeds.
package a5

class v(@JvmField val k: Link) {
    class Link(@JvmField val a: Signal)

    fun interface Signal {
        fun p()
    }
}
