// Stand-in for an obfuscated kotlinx-coroutines internal (f9): the FlowCollector a flow is collected
// into; e emits a value as compiled code calls it.
package f9

interface d_2<T> {
    fun e(value: T, continuation: k8.e_2<*>): Any?
}
