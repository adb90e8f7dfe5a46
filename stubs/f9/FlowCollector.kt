// Stand-in for an obfuscated kotlinx-coroutines internal (f9): the FlowCollector a flow is collected
// into; emit emits a value as compiled code calls it.
package f9

interface FlowCollector<T> {
    fun emit(value: T, continuation: k8.e_2<*>): Any?
}
