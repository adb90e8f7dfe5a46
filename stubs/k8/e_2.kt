// Stand-in for Kotlin's Continuation (obfuscated as k8.e_2) as compiled suspend code uses it: f
// resumes it with a result, which is a value or a g8.g_2 failure.
package k8

interface e_2<T> {
    fun f(result: Any?)
}
