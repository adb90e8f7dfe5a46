// Stand-in for kotlin.coroutines' ContinuationImpl: the same step machine, carrying its context.
package continuation

import kotlin.coroutines.CoroutineContext
import scope.ScopeContinuation

abstract class ContextContinuation(completion: ScopeContinuation?, @JvmField val context: CoroutineContext) :
    SimpleContinuation(completion)
