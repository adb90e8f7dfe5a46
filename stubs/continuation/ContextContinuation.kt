// Stand-in for kotlin.coroutines' ContinuationImpl: the same step machine, carrying its context.
package continuation

import execution.ExecutionContext
import scope.ScopeContinuation

abstract class ContextContinuation(completion: ScopeContinuation?, @JvmField val context: ExecutionContext) :
    SimpleContinuation(completion)
