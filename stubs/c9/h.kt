// Stand-in for an obfuscated kotlinx-coroutines internal (c9): the CancellableContinuation a task resumes
// (f, resumeWith) or cancels (p).
package c9

interface h<T> {
    fun f(result: Result<T>)

    fun p(cause: Throwable?): Boolean
}
