// Stand-in for a library's executor wrapper (TaskHelper's executor provider): runs work on the executor
// it wraps; kind is the merged class's.
package app.concurrent

import java.util.concurrent.Executor

class WrappedExecutor(@JvmField val executor: Executor, @JvmField val kind: Int) : Executor by executor
