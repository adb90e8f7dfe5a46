// Stand-in for kotlin.coroutines' RestrictedContinuationImpl: a step machine; each resumption runs the next
// step and hands a finished result to the completion.
package continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import scope.ScopeContinuation

abstract class SimpleContinuation(@JvmField val completion: ScopeContinuation?) : ScopeContinuation {
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Any?) {
        // An exception thrown by invokeSuspend leaves resumeWith here, while kotlin.coroutines
        // catches it and resumes completion with a failed Result.
        val outcome = invokeSuspend(result)
        if (outcome !== COROUTINE_SUSPENDED) completion?.resumeWith(outcome)
    }
}
