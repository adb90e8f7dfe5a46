// Stand-in for an obfuscated kotlinx-coroutines internal (n1): a Job; N registers a completion handler.
package n1

interface h {
    fun N(handler: Any)
}
