/*
 * Gives the plugin typed entry points to Play Games calls. Each overload hands its request to one
 * ApiCallExecutor built from the sign-in manager and casts the untyped task to the expected result
 * type.
 */
package playgames

import achievementdata.AchievementList
import app.games.internal.ApiCallExecutor
import gamescalls.GamesCall
import gamesdata.LoadedData
import gamesrequests.GamesRequest
import statscalls.StatsCall
import com.google.android.gms.tasks.Task

/** The plugin's Play Games calls, run by the manager's [ApiCallExecutor] by its sign-in state. */
@Suppress("UNCHECKED_CAST")
class GamesApiClient(manager: AuthManager) {
    /**
     * Built once per client, so every call from this client shares the same executor.
     */
    private val executor = ApiCallExecutor(manager)

    /** Loads the player's achievements; [GamesRequest.UPLOAD] answers no data. */
    fun execute(request: GamesRequest): Task<LoadedData<AchievementList>> =
        executor.execute(request) as Task<LoadedData<AchievementList>>

    /**
     * The cast to Task<Any?> only changes the static type; the result is not checked.
     */
    fun execute(request: UnlockRequest): Task<Any?> = executor.execute(request) as Task<Any?>

    fun execute(call: StatsCall): Task<Any?> = executor.execute(call) as Task<Any?>

    fun execute(call: GamesCall): Task<Any?> = executor.execute(call) as Task<Any?>
}
