// Stand-in for an obfuscated kotlinx-coroutines internal (f9): the FlowCollector a flow is collected into.
package f9

interface d_2<T>
