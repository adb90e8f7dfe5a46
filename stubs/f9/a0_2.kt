// Stand-in for an obfuscated kotlinx-coroutines internal (f9): ThrowingCollector, a collector that
// fails with k.
package f9

class a0_2(@JvmField val k: Throwable) : FlowCollector<Any?> {
    override fun emit(value: Any?, continuation: k8.e_2<*>): Any? = throw k
}
