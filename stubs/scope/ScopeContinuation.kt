// Stand-in for kotlin.coroutines' Continuation<Any?> as the obfuscated code sees it: resumed with a raw
// result (a value, or a failure).
package scope

fun interface ScopeContinuation {
    fun resumeWith(result: Any?)
}
