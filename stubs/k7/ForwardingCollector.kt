// Stand-in for an obfuscated kotlinx-coroutines internal (k7): a collector that wraps another collector;
// kind selects how it forwards.
package k7

class ForwardingCollector(@JvmField val collector: f9.FlowCollector<*>, @JvmField val kind: Int) : f9.FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun emit(value: Any?, continuation: k8.e_2<*>): Any? = (collector as f9.FlowCollector<Any?>).emit(value, continuation)
}
