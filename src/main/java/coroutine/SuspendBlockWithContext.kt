/*
 * Runs a two-argument block as a resumable step machine tied to the given coroutine context: the
 * first call passes the receiver and this object to the block, and the next call returns the
 * resumed value.
 */
package coroutine

import com.google.android.gms.internal.auth.x0_2
import continuation.ContextContinuation
import kotlin.coroutines.CoroutineContext
import scope.ScopeContinuation

class SuspendBlockWithContext(
    completion: ScopeContinuation?,
    context: CoroutineContext,
    @JvmField val block: (Any?, Any?) -> Any?,
    @JvmField val receiver: ScopeContinuation?
) : ContextContinuation(completion, context) {
    /**
     * Step counter: 0 before the block runs, 1 while awaiting the resumed value, 2 once done; a
     * third call throws.
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                x0_2.n(result)
                this.block(receiver, this)
            }
            1 -> {
                label = 2
                x0_2.n(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
