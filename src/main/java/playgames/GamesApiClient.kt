package playgames

import achievementdata.AchievementList
import app.games.internal.ApiCallExecutor
import gamescalls.GamesCall
import gamesdata.LoadedData
import gamesrequests.GamesRequest
import statscalls.StatsCall

/** The plugin's Play Games calls, run by the manager's [ApiCallExecutor] by its sign-in state. */
@Suppress("UNCHECKED_CAST")
class GamesApiClient(manager: AuthManager) {
    private val executor = ApiCallExecutor(manager)

    /** Loads the player's achievements; [GamesRequest.UPLOAD] answers no data. */
    fun execute(request: GamesRequest): l5.h<LoadedData<AchievementList>> =
        executor.execute(request) as l5.h<LoadedData<AchievementList>>

    fun execute(request: UnlockRequest): l5.h<Any?> = executor.execute(request) as l5.h<Any?>

    fun execute(call: StatsCall): l5.h<Any?> = executor.execute(call) as l5.h<Any?>

    fun execute(call: GamesCall): l5.h<Any?> = executor.execute(call) as l5.h<Any?>
}
