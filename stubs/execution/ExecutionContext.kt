// Stand-in for kotlin.coroutines' CoroutineContext under an obfuscated name.
package execution

typealias ExecutionContext = kotlin.coroutines.CoroutineContext
