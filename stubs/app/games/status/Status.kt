// Stand-in for Play Games' status names and features: the status code strings are Play services'
// common ones, and writeFeature the feature a Games write declares it needs.
package app.games.status

typealias StatusCodeNames = com.google.android.gms.common.api.CommonStatusCodes

object GamesFeatures {
    @JvmField
    val writeFeature = p3.d_2("games_write", 1L)
}
