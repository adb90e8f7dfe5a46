// Stand-in for an obfuscated kotlinx-coroutines internal (f9): the Flow interface, collected by g.
package f9

interface c_2<T> {
    suspend fun g(collector: FlowCollector<T>)
}
