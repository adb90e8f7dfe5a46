// Stand-in for Kotlin's SuspendLambda (obfuscated as m8.h): a suspend block compiled to a state
// machine; d creates a fresh instance for a call, h runs it up to its next suspension.
package m8

import com.google.android.gms.internal.auth.x0_2

abstract class h(@JvmField val arity: Int, @JvmField val completion: k8.e_2<Any?>?) : k8.e_2<Any?> {
    abstract fun d(value: Any?, completion: k8.e_2<*>): k8.e_2<*>

    abstract fun h(result: Any?): Any?

    /** Runs on from a suspension; once the block ends, its outcome resumes completion. */
    override fun f(result: Any?) {
        val outcome = try {
            h(result)
        } catch (e: Throwable) {
            x0_2.g(e)
        }
        if (outcome !== l8.a_2.COROUTINE_SUSPENDED) completion?.f(outcome)
    }
}
