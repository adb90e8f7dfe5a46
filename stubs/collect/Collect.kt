// Stand-in for Guava's ImmutableList family under the names TaskDispatcher uses: the first-commit
// app.games.internal copy, and Kotlin's exception for a when without a matching branch.
package collect

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseImmutableList<E> = app.games.internal.ImmutableList

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ArrayImmutableList<E> = app.games.internal.RegularImmutableList

typealias UnmatchedBranchException = NoWhenBranchMatchedException
