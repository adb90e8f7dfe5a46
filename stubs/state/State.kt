// Stand-in for a library's states, which TaskDispatcher merges: the initial state and a resolution are
// always replaced, a versioned state only by a higher version, a sticky state never.
package state

open class State(@JvmField val version: Int)

class InitialState private constructor() : State(0) {
    companion object {
        @JvmField
        val INSTANCE = InitialState()
    }
}

class ResolutionResult(version: Int) : State(version)

class VersionedState(version: Int) : State(version)

class StickyState(version: Int) : State(version)
