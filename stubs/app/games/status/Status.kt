// Stand-in for Play Games' features: writeFeature, the feature a Games write declares it needs.
package app.games.status

import com.google.android.gms.common.Feature

object GamesFeatures {
    @JvmField
    val writeFeature = Feature("games_write", 1L)
}
