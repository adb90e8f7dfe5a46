// Stand-in for Play Games' features: writeFeature, the feature a Games write declares it needs.
package app.games.status

object GamesFeatures {
    @JvmField
    val writeFeature = p3.d_2("games_write", 1L)
}
