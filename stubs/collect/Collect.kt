// Stand-in for Guava's ImmutableList family under the names TaskDispatcher uses: the first-commit
// app.games.internal copy.
package collect

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseImmutableList<E> = app.games.internal.ImmutableList

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ArrayImmutableList<E> = app.games.internal.RegularImmutableList
