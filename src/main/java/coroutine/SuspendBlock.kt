/*
 * Runs a two-argument block as a resumable step machine: the first call passes the receiver and
 * this object to the block, and the next call returns the value it was resumed with.
 */
package coroutine

import com.google.android.gms.internal.auth.x0_2
import continuation.SimpleContinuation
import scope.ScopeContinuation

class SuspendBlock(
    completion: ScopeContinuation?,
    @JvmField val receiver: ScopeContinuation?,
    @JvmField val block: (Any?, Any?) -> Any?
) : SimpleContinuation(completion) {
    /**
     * Step counter: 0 before the block runs, 1 while awaiting the resumed value, 2 once finished;
     * any further call throws.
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
