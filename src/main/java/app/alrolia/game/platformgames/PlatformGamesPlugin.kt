/*
 * Bridges calls from a Capacitor web layer to Play Games sign-in, achievements, Game Stats and
 * Recall, and to Block Store for a single restore key. Each plugin method wraps its work in
 * try/catch and sends a neutral answer, such as false, null or an empty list, when services are
 * off, input is invalid, a step fails or a deadline passes. Asynchronous steps go through await
 * helpers with millisecond deadlines, and answers that may race are guarded by AtomicBoolean
 * once-guards, AtomicInteger countdowns or a fallback scheduled on timeoutScheduler. Work that
 * needs a player first passes through withSignIn. signIn shares coverWatches with the pause and
 * resume handlers to time how long the app was covered, and Game Stats batches reserve event ids
 * in GameStatsStore before sending.
 */
package app.alrolia.game.platformgames

import achievementdata.AchievementEntry
import achievementdata.AchievementList
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import availability.ServicesAvailability
import availability.ServicesVersion
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import databuffers.BufferIterator
import gamescalls.GamesCall
import gamesdata.LoadedData
import gamesrequests.GamesRequest
import gamestats.GameStatsDuration
import gamestats.GameStatsEvent
import gamestatsbuilder.GameStatsBuilder
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject
import platform.ReconcileRequest
import platformsupport.CallReply
import platformsupport.CoverWatch
import platformsupport.GameStatsStore
import platformsupport.PlatformFlags
import platformsupport.TaskOutcome
import platformsupport.achievementIdPattern
import platformsupport.achievementKeyPattern
import platformsupport.achievementsJson
import platformsupport.await
import platformsupport.awaitWithError
import platformsupport.backgroundExecutor
import platformsupport.eventIdPattern
import platformsupport.eventNamePattern
import platformsupport.propertyKeyPattern
import platformsupport.restoreJson
import platformsupport.restoreKeyPattern
import platformsupport.signInJson
import platformsupport.statsJson
import platformsupport.statusJson
import platformsupport.timeoutScheduler
import playgames.AuthManager
import app.games.internal.AuthManagerFactory
import playgames.GamesApiClient
import app.games.internal.GamesException
import app.games.internal.RecallClient
import playgames.UnlockRequest
import statscalls.StatsCall
import com.google.android.gms.tasks.OnFailureListener

private const val TAG = "AlroLiaPlatformGames"

/** The only key under which the restore key is kept in Block Store. */
private const val RESTORE_KEY = "hype_rivals_restore_key"

/**
 * Checked with Preconditions.checkState before every use of AuthManagerFactory; a failed check
 * throws IllegalStateException, which the surrounding catch turns into the neutral answer.
 */
private const val SDK_NOT_INITIALIZED =
    "PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called."

/**
 * Bridge to Play Games Services and Block Store for the web game.
 *
 * Every method answers a neutral value instead of failing when a service is unavailable, errs or times out.
 */
@CapacitorPlugin(name = "PlatformGames")
class PlatformGamesPlugin : Plugin() {
    /** One record per pending sign-in, counting the time the app spends paused while it waits. */
    private val coverWatches = CopyOnWriteArraySet<CoverWatch>()

    /** The Play Games achievement id bound to an achievement key through the `achievement_<key>` string resource. */
    private fun achievementIdFor(achievementKey: String): String? {
        // The resource is looked up by name at runtime, so the key first_win is read from the
        // string resource achievement_first_win; the whole lookup is guarded so any resource
        // failure reads as no id.
        return try {
            val resources = context.resources
            val resource = resources.getIdentifier("achievement_$achievementKey", "string", context.packageName)
            // getIdentifier answers 0 when no such resource exists, so unmapped keys are dropped
            // by the caller instead of failing.
            if (resource == 0) return null
            val raw = resources.getString(resource).trim()
            // The trimmed value must match achievementIdPattern, otherwise the key is treated as
            // unmapped.
            if (achievementIdPattern.matches(raw)) raw else null
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * A client is fetched on every call, always from the application context so it is not tied to
     * the current activity.
     */
    private fun blockstore(): BlockstoreClient =
        Blockstore.getClient(context.applicationContext)

    /**
     * A Game Stats event built from its JSON form, or `null` when any part of it is invalid.
     *
     * `properties` holds string, boolean and finite number values; `durations` holds play durations in seconds.
     */
    private fun buildStatsEvent(json: JSONObject): GameStatsEvent? {
        // Any exception from checkKey, Preconditions or the bundle is caught below and turns the
        // whole event into a rejection.
        return try {
            // A name that is missing or not a string becomes an empty string and is then judged by
            // eventNamePattern like any other name.
            val name = (json.opt("name") as? String)?.trim().orEmpty()
            if (!eventNamePattern.matches(name)) return null
            val builder = GameStatsBuilder(name)
            val bundle = builder.bundle
            val properties = (json.opt("properties") as? JSONObject)
            val durations = (json.opt("durations") as? JSONObject)
            // Properties and durations share one bundle of at most 25 entries.
            val propertyCount = (properties?.length() ?: 0) + (durations?.length() ?: 0)
            // The limit is checked before anything is put in the bundle: 20 properties and 6
            // durations give 26 and the event is rejected.
            if (propertyCount > 25) return null
            if (properties != null) {
                for (key in properties.keys()) {
                    // One bad key, or a value of an unsupported type such as null, an object or an
                    // array, rejects the whole event instead of skipping that entry.
                    if (!propertyKeyPattern.matches(key)) return null
                    when (val value = properties.opt(key)) {
                        is String -> {
                            // Oversized strings return null here, so the Preconditions length
                            // check below cannot fail on this path.
                            if (value.length > 1024) return null
                            builder.checkKey(key)
                            Preconditions.checkArgument(value.length <= 1024, "Property's string value cannot exceed %s characters.", 1024)
                            bundle.putString(key, value)
                        }
                        is Boolean -> {
                            builder.checkKey(key)
                            bundle.putBoolean(key, value)
                        }
                        is Int -> {
                            builder.checkKey(key)
                            // Int values are widened, so every integer property is stored as a
                            // long whatever size it arrived as.
                            bundle.putLong(key, value.toLong())
                        }
                        is Long -> {
                            builder.checkKey(key)
                            bundle.putLong(key, value)
                        }
                        is Double -> {
                            // NaN and infinite values reject the event before the key is checked.
                            if (value.isNaN() || value.isInfinite()) return null
                            builder.checkKey(key)
                            bundle.putDouble(key, value)
                        }
                        else -> return null
                    }
                }
            }
            if (durations != null) {
                for (key in durations.keys()) {
                    // A key may not be both a property and a duration.
                    if (!propertyKeyPattern.matches(key) || properties?.has(key) == true) return null
                    // A duration that playDuration refuses rejects the whole event.
                    val duration = playDuration(durations.opt(key)) ?: return null
                    builder.checkKey(key)
                    // Durations travel in the bundle as their parcelled bytes.
                    val parcel = Parcel.obtain()
                    duration.writeToParcel(parcel, 0)
                    val bytes = parcel.marshall()
                    // The bytes from marshall are kept after the parcel is returned to its pool.
                    parcel.recycle()
                    bundle.putByteArray(key, bytes)
                }
            }
            // The timestamp is elapsedRealtime, milliseconds since boot, not wall-clock time.
            GameStatsEvent(
                SystemClock.elapsedRealtime(),
                builder.name,
                bundle,
            )
        } catch (e: Exception) {
            Log.w(TAG, "A Game Stats event could not be built", e)
            null
        }
    }

    /**
     * A play duration from a number of seconds, or `null` for NaN, negative or too large values.
     *
     * A fractional number keeps its fraction as nanoseconds.
     */
    private fun playDuration(value: Any?): GameStatsDuration? = when (value) {
        is Int -> if (value >= 0) GameStatsDuration(value.toLong(), 0) else null
        is Long -> {
            // The same upper bound is applied to Double below; Int values cannot reach it, so only
            // their sign is checked.
            if (value < 0 || value > 315_576_000_000L) null
            else GameStatsDuration(value, 0)
        }
        is Double -> {
            // Infinity is above the bound and NaN is tested first, so both give null.
            if (value.isNaN() || value < 0 || value > 3.15576E11) {
                null
            } else {
                val wholeSeconds = value.toLong()
                // 1.25 gives wholeSeconds 1 and nanos 250,000,000; the cap covers a floating-point
                // product that rounds up to 1,000,000,000.
                val nanos = ((value - wholeSeconds) * 1_000_000_000).toInt()
                GameStatsDuration(wholeSeconds, nanos.coerceAtMost(999_999_999))
            }
        }
        else -> null
    }

    /** The current activity, unless it is finishing or destroyed. */
    private fun liveActivity(): Activity? {
        // Methods that need an activity answer their neutral value when this returns null.
        val current = getActivity()
        if (current != null && !current.isFinishing && !current.isDestroyed) {
            return current
        }
        return null
    }

    /**
     * The flag is tested first, so availability is not queried when the feature is switched off.
     */
    private fun playGamesReady(): Boolean = PlatformFlags.enabled && playServicesAvailable()

    private fun playServicesAvailable(): Boolean = try {
        // Any Throwable from the availability check counts as unavailable.
        ServicesAvailability.instance.availability(context, ServicesVersion.MINIMUM) == ServicesAvailability.SUCCESS
    } catch (ignored: Throwable) {
        false
    }

    /** Reads the restore key kept in Block Store; answers `null` when there is none or it cannot be read. */
    private fun readBlockStoreKey(timeoutMillis: Long, onKey: (String?) -> Unit) {
        // The guard lets onKey run at most once across the early return, the await callback and
        // the catch below.
        val answered = AtomicBoolean(false)
        val once: (String?) -> Unit = { if (answered.compareAndSet(false, true)) onKey(it) }
        try {
            if (!playServicesAvailable()) return once(null)
            // Only RESTORE_KEY is requested; the reply is judged in readBlockStoreKeyReply under
            // the same timeout.
            blockstore().retrieveBytes(RetrieveBytesRequest.Builder().setKeys(listOf(RESTORE_KEY)).build())
                .await(timeoutMillis) { outcome, response ->
                    readBlockStoreKeyReply(outcome, response, once)
                }
        } catch (t: Throwable) {
            Log.w(TAG, "The restore key could not be read", t)
            once(null)
        }
    }

    private fun readBlockStoreKeyReply(
        outcome: TaskOutcome,
        response: RetrieveBytesResponse?,
        onKey: (String?) -> Unit,
    ) = try {
        // A failed or timed-out retrieve is read as no key.
        val bytes = if (outcome == TaskOutcome.SUCCESS) {
            response?.blockstoreDataMap?.get(RESTORE_KEY)?.bytes
        } else {
            null
        }
        // The bytes are decoded as UTF-8 and trimmed; a value that then fails restoreKeyPattern is
        // answered as null, the same as a missing key.
        val value = bytes?.let { String(it, Charsets.UTF_8).trim() }
        onKey(value?.takeIf(restoreKeyPattern::matches))
    } catch (t: Throwable) {
        Log.w(TAG, "The restore key could not be read", t)
        onKey(null)
    }

    /**
     * Asks Play Games for a Recall session id within [timeoutMillis]; answers `null` when there is none.
     *
     * Without a signed-in player the session is still asked for when [profileless] is set.
     */
    private fun readRecallSession(profileless: Boolean, timeoutMillis: Long, onSession: (String?) -> Unit) {
        // Same once-guard as readBlockStoreKey, because the sign-in callback, the Recall callback
        // and both catches can each try to answer.
        val answered = AtomicBoolean(false)
        val once: (String?) -> Unit = { if (answered.compareAndSet(false, true)) onSession(it) }
        try {
            val activity = liveActivity()
            // RecallClient is built on the activity, so without a live activity there is nothing
            // to ask.
            if (!playGamesReady() || activity == null) return once(null)
            // The start time is taken before the sign-in check so one deadline covers both steps:
            // with 8000 ms and a check taking 3000 ms, Recall gets 5000 ms.
            val begin = SystemClock.elapsedRealtime()
            withSignIn(activity, timeoutMillis) { signedIn ->
                try {
                    // Only what is left of the deadline after the sign-in check is spent here.
                    val remaining = timeoutMillis - (SystemClock.elapsedRealtime() - begin)
                    // With no player and no profileless request, or with the deadline already
                    // spent, null is answered without asking Recall.
                    if ((!signedIn && !profileless) || remaining <= 0) return@withSignIn once(null)
                    Preconditions.checkState(GamesException.initialized, SDK_NOT_INITIALIZED)
                    RecallClient(activity, AuthManagerFactory.getInstance(GamesException.application()))
                        .requestRecallAccess()
                        .await(remaining) { outcome, recall ->
                            val sessionId = if (outcome == TaskOutcome.SUCCESS && recall != null) recall.sessionId else null
                            // A blank session id is answered as null.
                            once(if (sessionId != null && !sessionId.isBlank()) sessionId else null)
                        }
                } catch (t: Throwable) {
                    Log.w(TAG, "A Recall session could not be asked for", t)
                    once(null)
                }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "A Recall session could not be asked for", t)
            once(null)
        }
    }

    /** Answers the requested achievement keys that have been reconciled so far, in request order. */
    private fun reconcileAchievements(
        requested: List<String>,
        reconciled: Set<String>,
        answerer: CallReply,
    ) {
        // Filtering the requested list keeps the caller's order and drops keys that had no id or
        // were not reconciled. This may run both from the 30-second fallback and from the normal
        // path, each time sending what reconciled holds then.
        answerer.send(
            achievementsJson(
                requested.filter(reconciled::contains)
            )
        )
    }

    /** Loads the player's achievements once signed in; [finish] answers when that is not possible. */
    private fun reconcileAchievementsStep(
        finish: () -> Unit,
        activity: Activity,
        achievements: LinkedHashMap<String, String>,
        reconciled: MutableSet<String>,
        signedIn: Boolean,
    ) {
        // Without a player, finish answers at once; reconciled is still empty, so the answer is an
        // empty list.
        if (!signedIn) return finish()
        try {
            Preconditions.checkState(GamesException.initialized, SDK_NOT_INITIALIZED)
            val manager = AuthManagerFactory.getInstance(GamesException.application())
            val games = GamesApiClient(manager)
            // The unlock requests later reach the same GamesApiClient by casting this wrapper's
            // target back.
            val achievementsClient = GamesCall(games, 4)
            // The load of the player's achievements has its own 10-second deadline, separate from
            // the 30-second fallback.
            games.execute(GamesRequest(1)).await(10_000L) { outcome, loadedData ->
                reconcileLoadedAchievements(achievements, reconciled, finish, achievementsClient, outcome, loadedData)
            }
        } catch (t: Throwable) {
            Log.w(TAG, "Achievements could not be loaded", t)
            finish()
        }
    }

    /** Marks the achievements Play Games already holds as unlocked and unlocks the rest. */
    private fun reconcileLoadedAchievements(
        achievements: LinkedHashMap<String, String>,
        reconciled: MutableSet<String>,
        finish: () -> Unit,
        achievementsClient: GamesCall,
        loadOutcome: TaskOutcome,
        loadedData: LoadedData<AchievementList>?,
    ) { try {
        // If the load failed or timed out, unlocked stays empty and every mapped achievement is
        // sent an unlock request.
        val unlocked = HashSet<String>()
        if (loadOutcome == TaskOutcome.SUCCESS) {
            val buffer = loadedData?.data
            if (buffer != null) {
                try {
                    // The data holder is closed in the finally block even when an entry fails its
                    // cast.
                    val iterator = BufferIterator(buffer)
                    while (iterator.hasNext()) {
                        val achievement = iterator.next() as AchievementEntry
                        // State 0 marks an unlocked achievement.
                        if (achievement.state() == 0) unlocked.add(achievement.achievementId())
                    }
                } finally {
                    buffer.dataHolder?.close()
                }
            }
        }
        val missing = LinkedHashMap<String, String>()
        // Achievements Play already lists as unlocked are reconciled without a request; only the
        // rest go to missing.
        for ((achievement, achievementId) in achievements) {
            if (unlocked.contains(achievementId)) {
                reconciled.add(achievement)
                continue
            }
            missing[achievement] = achievementId
        }
        // When every achievement was already unlocked, the answer is sent without any unlock
        // request.
        if (missing.isEmpty()) return finish()
        // The countdown starts at the number of requests: with 3 missing, finish runs after the
        // third callback, whatever each outcome was.
        val waiting = AtomicInteger(missing.size)
        // The unlock requests are started together, each with its own 10-second deadline.
        for ((achievement, achievementId) in missing) {
            (achievementsClient.target as GamesApiClient).execute(UnlockRequest(achievementId, false))
                .await(10_000L) { outcome, _ ->
                    markAchievementUnlocked(reconciled, achievement, waiting, finish, outcome)
                }
        }
    } catch (t: Throwable) {
        // A failure here, including a bad cast, still answers with whatever was reconciled before
        // it.
        Log.w(TAG, "Achievements could not be reconciled", t)
        finish()
    } }

    /** Counts one finished unlock of [achievement], calling [finish] after the last one. */
    private fun markAchievementUnlocked(
        reconciled: MutableSet<String>,
        achievement: String,
        waiting: AtomicInteger,
        finish: () -> Unit,
        outcome: TaskOutcome,
    ) {
        // A failed or timed-out unlock is not added but still counts down, so finish runs once
        // every request has an outcome.
        if (outcome == TaskOutcome.SUCCESS) reconciled.add(achievement)
        if (waiting.decrementAndGet() == 0) finish()
    }

    /**
     * Records a batch of Game Stats events, answering which event ids were recorded and which were rejected.
     *
     * Event ids already recorded earlier count as recorded; events that cannot be built are rejected.
     */
    private fun recordStats(answerer: CallReply, plugin: PlatformGamesPlugin, events: JSONArray?) {
        try {
            // A store is opened per batch from the plugin's context; the reserved-id lookups and
            // changes go through it.
            val store = GameStatsStore(plugin.context)
            val recorded = ArrayList<String>()
            val rejected = ArrayList<String>()
            val pending = ArrayList<Pair<String, GameStatsEvent>>()
            // Each event id is handled once per batch.
            val settled = HashSet<String>()
            if (events != null) {
                // Only the first 30 entries are read; entries that are not objects are skipped and
                // appear in neither list.
                for (index in 0 until minOf(events.length(), 30)) {
                    val entry = (events.opt(index) as? JSONObject) ?: continue
                    val eventId = (entry.opt("eventId") as? String)?.trim().orEmpty()
                    // Invalid or repeated ids are skipped silently: of two entries with the same
                    // id, only the first is handled.
                    if (!eventIdPattern.matches(eventId) || !settled.add(eventId)) continue
                    // The shared lock is held only for the lookup. Ids already reserved are
                    // answered as recorded without being sent again.
                    if (synchronized(GameStatsStore.lock) { store.reservedIds().contains(eventId) }) {
                        recorded.add(eventId)
                    } else {
                        val builtEvent = plugin.buildStatsEvent(entry)
                        if (builtEvent == null) rejected.add(eventId) else pending.add(Pair(eventId, builtEvent))
                    }
                }
            }
            val activity = plugin.liveActivity()
            // With nothing to send, Play Games not ready or no activity, the answer lists the ids
            // classified so far; pending ids appear in neither list.
            if (pending.isEmpty() || !plugin.playGamesReady() || activity == null) {
                return answerer.send(statsJson(recorded, rejected))
            }
            // Without a player after the 5-second check, the same partial answer is sent.
            plugin.withSignIn(activity, 5000L) { signedIn ->
                if (!signedIn) return@withSignIn answerer.send(statsJson(recorded, rejected))
                try {
                    // The ids and events keep the same order, so eventIds[i] belongs to
                    // builtEvents[i].
                    val eventIds = pending.map { it.first }
                    val builtEvents = pending.map { it.second }
                    Preconditions.checkState(GamesException.initialized, SDK_NOT_INITIALIZED)
                    val games = GamesApiClient(AuthManagerFactory.getInstance(GamesException.application()))
                    val statsClient = StatsCall(games, 3)
                    // The ids are reserved before sending, so a batch is not recorded twice.
                    if (!store.reserve(eventIds)) return@withSignIn answerer.send(statsJson(recorded, rejected))
                    // When starting the send throws, the reservation is released before the error
                    // reaches the catch below, which answers.
                    val recording = try {
                        games.execute(StatsCall(builtEvents, 1))
                    } catch (t: Throwable) {
                        store.release(eventIds)
                        throw t
                    }
                    recording.await(10_000L) { recordOutcome, _ ->
                        // A send that fails after the deadline releases the ids it kept reserved.
                        if (recordOutcome == TaskOutcome.TIMEOUT) recording.addOnFailureListener(backgroundExecutor, OnFailureListener { store.release(eventIds) })
                        recordStatsOutcome(recorded, rejected, statsClient, store, answerer, eventIds, recordOutcome)
                    }
                } catch (t: Throwable) {
                    Log.w(TAG, "Game Stats could not be recorded", t)
                    answerer.send(statsJson(recorded, rejected))
                }
            }
        } catch (t: Throwable) {
            // This outer failure answers two empty lists, even if some ids were already
            // classified.
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(statsJson(emptyList(), emptyList()))
        }
    }

    /** Settles the reservation of a sent batch by its [recordOutcome] and answers the call. */
    private fun recordStatsOutcome(
        recorded: MutableList<String>,
        rejected: MutableList<String>,
        statsClient: StatsCall,
        store: GameStatsStore,
        answerer: CallReply,
        eventIds: List<String>,
        recordOutcome: TaskOutcome,
    ) {
        try {
            // The reservation made before sending is settled here and the answer is always sent in
            // the finally block.
            when (recordOutcome) {
                TaskOutcome.SUCCESS -> {
                    // On success the ids are answered as recorded and an upload is requested; a
                    // failure to request the upload is only logged.
                    recorded.addAll(eventIds)
                    try {
                        (statsClient.target as GamesApiClient).execute(GamesRequest.UPLOAD)
                    } catch (t: Throwable) {
                        Log.w(TAG, "Play could not be asked to upload Game Stats", t)
                    }
                }
                // A failed send releases the ids, so a later batch may send the same ids again.
                TaskOutcome.FAILED -> store.release(eventIds)
                // A timeout keeps the ids reserved while the send may still succeed.
                TaskOutcome.TIMEOUT -> Unit
            }
        } finally {
            // Timed-out ids stay reserved but are in neither list of this answer.
            answerer.send(statsJson(recorded, rejected))
        }
    }

    /** Answers the Recall session id and the Block Store key read so far. */
    private fun restoreProofsDone(
        answerer: CallReply,
        blockstoreKey: AtomicReference<String?>,
        recallSessionId: AtomicReference<String?>,
    ) {
        // Whichever value has not been read yet is answered as null, so the timer may deliver a
        // partial result.
        answerer.send(restoreJson(recallSessionId.get(), blockstoreKey.get()))
    }

    /** Runs [onSignedIn] with whether a player is signed in to Play Games; `false` on any failure or timeout. */
    private fun withSignIn(activity: Activity, timeoutMillis: Long, onSignedIn: (Boolean) -> Unit) {
        try {
            Preconditions.checkState(GamesException.initialized, SDK_NOT_INITIALIZED)
            val manager = AuthManagerFactory.getInstance(GamesException.application())
            // The current auth state is read from the provider and checked against the sign-in
            // handle; only a successful, authenticated result counts as signed in.
            val authState = manager.authProvider.get()
            AuthManager.isAuthenticated(manager.signInHandle, authState).await(timeoutMillis) { outcome, result ->
                onSignedIn(outcome == TaskOutcome.SUCCESS && result != null && result.authenticated)
            }
        } catch (t: Throwable) {
            Log.w(TAG, "The Play Games sign-in state could not be read", t)
            // A synchronous failure answers false, so callers take their not-signed-in path.
            onSignedIn(false)
        }
    }

    /** Starts the paused time of every pending sign-in. */
    override fun handleOnPause() {
        super.handleOnPause()
        // The start is set only when not already paused, so a second pause does not move it. Each
        // watch is locked because signIn reads it from its callback thread.
        coverWatches.forEach { watch ->
            synchronized(watch) { if (watch.pausedAt == -1L) watch.pausedAt = SystemClock.elapsedRealtime() }
        }
    }

    /** Adds the paused time to every pending sign-in. */
    override fun handleOnResume() {
        super.handleOnResume()
        coverWatches.forEach { watch ->
            synchronized(watch) {
                // A watch that was not paused, such as one registered after the pause, is left
                // alone.
                if (watch.pausedAt == -1L) return@forEach
                // Paused at 10,000 ms and resumed at 12,500 ms adds 2,500 ms.
                watch.coveredMillis += SystemClock.elapsedRealtime() - watch.pausedAt
                watch.pausedAt = -1L
            }
        }
    }

    @PluginMethod
    fun activate(call: PluginCall) {
        // Answers activated true without touching any service; a failure to resolve the call is
        // only logged.
        val result = JSObject().apply { put("activated", true) }
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            try {
                call.resolve(result)
            } catch (e: Exception) {
                Log.w(TAG, "A PlatformGames answer could not be delivered", e)
            }
        }
    }

    @PluginMethod
    fun blockStoreGet(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // The read has 5 seconds; a missing key is sent as JSON null so the key field is
            // always present.
            readBlockStoreKey(5000L) { key ->
                answerer.send(JSObject().apply { put("key", key ?: JSONObject.NULL) })
            }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(JSObject().apply { put("key", JSONObject.NULL) })
        }
    }

    @PluginMethod
    fun blockStorePut(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // The key is trimmed; an invalid key or unavailable services answer stored false
            // without touching Block Store.
            val key = (call.data.opt("key") as? String)?.trim().orEmpty()
            if (!restoreKeyPattern.matches(key) || !playServicesAvailable()) {
                return answerer.send(JSObject().apply { put("stored", false) })
            }
            val blockstore = blockstore()
            // The key is backed up to the cloud only when end-to-end encryption is available.
            blockstore.isEndToEndEncryptionAvailable.await(2000L) { checked, endToEnd ->
                try {
                    // Cloud backup is asked for only when the check succeeded within 2 seconds and
                    // reported true; in every other case the key is stored without cloud backup.
                    val request = StoreBytesData.Builder()
                        .setBytes(key.toByteArray(Charsets.UTF_8))
                        .setKey(RESTORE_KEY)
                        .setShouldBackupToCloud(checked == TaskOutcome.SUCCESS && endToEnd == true)
                        .build()
                    // stored is true only when the write succeeded within 5 seconds.
                    blockstore.storeBytes(request).await(5000L) { stored, _ ->
                        answerer.send(JSObject().apply { put("stored", stored == TaskOutcome.SUCCESS) })
                    }
                } catch (t: Throwable) {
                    Log.w(TAG, "The restore key could not be stored", t)
                    answerer.send(JSObject().apply { put("stored", false) })
                }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(JSObject().apply { put("stored", false) })
        }
    }

    @PluginMethod
    fun blockStoreRemove(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // The answer is null in every case; the outcome of the delete is not reported.
            if (!playServicesAvailable()) return answerer.send(null)
            blockstore().deleteBytes(DeleteBytesRequest.Builder().setKeys(listOf(RESTORE_KEY)).build())
                .await(5000L) { _, _ -> answerer.send(null) }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(null)
        }
    }

    @PluginMethod
    fun gameCenterProof(call: PluginCall) {
        // Answers proof as JSON null without calling any service.
        val result = JSObject().apply { put("proof", JSONObject.NULL) }
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            try {
                call.resolve(result)
            } catch (e: Exception) {
                Log.w(TAG, "A PlatformGames answer could not be delivered", e)
            }
        }
    }

    @PluginMethod
    fun openExternal(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // A missing or non-string url is parsed as an empty string and then judged by the
            // check below.
            val uri = Uri.parse((call.data.opt("url") as? String)?.trim().orEmpty())
            val activity = liveActivity()
            // Only https addresses with a host are opened.
            if (activity == null || !"https".equals(uri.scheme, ignoreCase = true) || uri.host.isNullOrEmpty()) {
                return answerer.send(JSObject().apply { put("opened", false) })
            }
            // The intent is started on the UI thread and the answer is sent from there.
            activity.runOnUiThread {
                val opened = try {
                    // CATEGORY_BROWSABLE limits the target to activities that accept links; when
                    // none can handle the address, the RuntimeException answers opened false.
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                    )
                    true
                } catch (failed: RuntimeException) {
                    false
                }
                answerer.send(JSObject().apply { put("opened", opened) })
            }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(JSObject().apply { put("opened", false) })
        }
    }

    @PluginMethod
    fun recallSession(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // Only a boolean true enables profileless; strings such as "true" do not.
            val profileless = call.data.opt("profileless") == true
            readRecallSession(profileless, 8000L) { recallSessionId ->
                answerer.send(JSObject().apply { put("recallSessionId", recallSessionId ?: JSONObject.NULL) })
            }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(JSObject().apply { put("recallSessionId", JSONObject.NULL) })
        }
    }

    /**
     * Unlocks in Play Games the achievements the game reports as unlocked, answering the keys that were reconciled.
     *
     * The answer is sent at the latest 30 seconds after the call.
     */
    @PluginMethod
    fun reconcileAchievements(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // At most the first 100 entries are read, non-strings are dropped, and keys are
            // trimmed, filtered by the pattern and deduplicated in first-seen order: [" a ", "a",
            // 5] gives ["a"] when "a" matches.
            val unlockedKeys = ((call.data.opt("unlocked") as? JSONArray)?.let { unlocked ->
                (0 until minOf(unlocked.length(), 100)).mapNotNull { unlocked.opt(it) as? String }
            }
                ?: emptyList())
                .map(String::trim)
                .filter(achievementKeyPattern::matches)
                .distinct()
            val activity = liveActivity()
            if (unlockedKeys.isEmpty() || !playGamesReady() || activity == null) {
                return answerer.send(achievementsJson(emptyList()))
            }
            val achievements = LinkedHashMap<String, String>()
            for (key in unlockedKeys) {
                // Keys without an achievement resource stay in unlockedKeys but can never be
                // reconciled, so they never appear in the answer.
                achievementIdFor(key)?.let { achievements[key] = it }
            }
            if (achievements.isEmpty()) return answerer.send(achievementsJson(emptyList()))
            // Unlock callbacks may add from several threads at once, so the set is synchronized.
            val reconciled: MutableSet<String> = Collections.synchronizedSet(HashSet())
            val finish: () -> Unit = { reconcileAchievements(unlockedKeys, reconciled, answerer) }
            // The fallback is scheduled before sign-in starts, so the answer comes at the latest
            // 30 seconds from here, with whatever has been reconciled by then.
            timeoutScheduler.schedule(Runnable { finish() }, 30_000L, TimeUnit.MILLISECONDS)
            withSignIn(activity, 5000L) { signedIn ->
                reconcileAchievementsStep(finish, activity, achievements, reconciled, signedIn)
            }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(achievementsJson(emptyList()))
        }
    }

    /** Records a batch of Game Stats events on the background executor. */
    @PluginMethod
    fun recordStats(call: PluginCall) {
        val answerer = CallReply(call)
        // The events are read on the calling thread; everything else, including every answer,
        // comes from the private recordStats on the background executor.
        val events = call.data.opt("events") as? JSONArray
        backgroundExecutor.execute { recordStats(answerer, this, events) }
    }

    /**
     * Answers the Recall session id and the Block Store restore key together, once both are read or the timeout
     * passes.
     */
    @PluginMethod
    fun restoreProofs(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            val requested = call.data.opt("timeoutMs") as? Number
            // A missing, non-numeric or NaN timeoutMs falls back to 1500 ms.
            val timeoutMillis = if (requested != null && !requested.toDouble().isNaN()) {
                // Fractions are dropped and the value is clamped: 50 gives 100, 2500.7 gives 2500,
                // 20000 gives 10000, and infinity gives 10000.
                requested.toDouble().toLong().coerceIn(100L, 10_000L)
            } else {
                1500L
            }
            val profileless = call.data.opt("profileless") == true
            val blockstoreKey = AtomicReference<String?>(null)
            val recallSessionId = AtomicReference<String?>(null)
            val deliver = Runnable { restoreProofsDone(answerer, blockstoreKey, recallSessionId) }
            // Two readers count down; the answer goes out when both have settled or when the timer
            // fires, and each run sends the values held at that moment.
            val pending = AtomicInteger(2)
            val settle = { if (pending.decrementAndGet() == 0) deliver.run() }
            // The timer is scheduled before either read starts, so the deadline counts from here,
            // and both readers get the same timeout.
            timeoutScheduler.schedule(deliver, timeoutMillis, TimeUnit.MILLISECONDS)
            readRecallSession(profileless, timeoutMillis) { recallSessionId.set(it); settle() }
            readBlockStoreKey(timeoutMillis) { blockstoreKey.set(it); settle() }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(restoreJson(null, null))
        }
    }

    @PluginMethod
    fun setAccessPoint(call: PluginCall) {
        // Resolves the call with no data and no service call; a failure to resolve is only logged.
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            try {
                call.resolve()
            } catch (e: Exception) {
                Log.w(TAG, "A PlatformGames answer could not be delivered", e)
            }
        }
    }

    /** Records the player's arena, a whole number from 1 to 99, as a Game Stats progress update. */
    @PluginMethod
    fun setProgress(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            // Any JSON number is taken as a double so the range and whole-number checks below
            // apply to ints and decimals alike.
            val arena = (call.data.opt("arena") as? Number)?.toDouble()
            val activity = liveActivity()
            // Only whole values from 1 to 99 pass: 3.0 is accepted, while 3.5, 0 and 100 answer
            // null without a sign-in check.
            if (arena != null && !arena.isNaN() && arena >= 1.0 && arena <= 99.0 &&
                arena == Math.floor(arena) && playGamesReady() && activity != null
            ) {
                withSignIn(activity, 5000L) { signedIn ->
                    try {
                        if (signedIn) {
                            val bundle = Bundle()
                            Preconditions.checkArgument("progressUpdate".isNotEmpty(), "eventName cannot be empty")
                            // The arena is whole here, so toLong keeps its value exactly.
                            val progress = arena.toLong()
                            Preconditions.checkArgument("currentProgress".isNotEmpty(), "Key cannot be empty.")
                            if (!bundle.containsKey("currentProgress") && bundle.size() >= 25) {
                                throw IllegalStateException("Cannot add more than 25 properties.")
                            }
                            bundle.putLong("currentProgress", progress)
                            Preconditions.checkState(GamesException.initialized, SDK_NOT_INITIALIZED)
                            val application = GamesException.application()
                            val games = GamesApiClient(AuthManagerFactory.getInstance(application))
                            val event = GameStatsEvent(SystemClock.elapsedRealtime(), "progressUpdate", bundle)
                            // The event send and the upload request are started but not awaited,
                            // so their outcome is not reported.
                            games.execute(GamesCall(event, 5))
                            games.execute(GamesRequest.UPLOAD)
                        }
                    } catch (t: Throwable) {
                        Log.w(TAG, "The Game Stats progression could not be recorded", t)
                    } finally {
                        // The null answer is sent whether or not a player was signed in and
                        // whether or not recording failed.
                        answerer.send(null)
                    }
                }
                // Returning here keeps the null answer below from being sent a second time.
                return
            }
            answerer.send(null)
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(null)
        }
    }

    @PluginMethod
    fun showChallenges(call: PluginCall) {
        // Resolves the call with no data and no service call; a failure to resolve is only logged.
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            try {
                call.resolve()
            } catch (e: Exception) {
                Log.w(TAG, "A PlatformGames answer could not be delivered", e)
            }
        }
    }

    /**
     * Runs the Play Games sign-in, answering its status, the error status code if any and how long the app was
     * covered while it ran.
     */
    @PluginMethod
    fun signIn(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            val activity = liveActivity()
            if (!playGamesReady() || activity == null) {
                return answerer.send(signInJson(false, "unavailable", null, 0L))
            }
            // The watch is registered before sign-in starts, so pauses caused by the sign-in
            // screens are counted.
            val watch = CoverWatch()
            // -1 marks a watch that is not currently paused; the pause and resume handlers test
            // for it.
            watch.pausedAt = -1L
            coverWatches.add(watch)
            try {
                Preconditions.checkState(GamesException.initialized, SDK_NOT_INITIALIZED)
                val manager = AuthManagerFactory.getInstance(GamesException.application())
                // The sign-in is given up to 300,000 ms, five minutes, since it may wait on the
                // player.
                AuthManager.signIn(GamesCall(manager, 3))
                    .awaitWithError(300_000L) { outcome, result, error ->
                        coverWatches.remove(watch)
                        // A pause still open is counted up to now: 2,000 ms already covered plus a
                        // pause that began 1,500 ms ago gives 3,500 ms.
                        val covered = synchronized(watch) {
                            watch.coveredMillis + if (watch.pausedAt == -1L) {
                                0L
                            } else {
                                SystemClock.elapsedRealtime() - watch.pausedAt
                            }
                        }
                        // A status code is reported only when the error is an ApiException;
                        // otherwise it is null.
                        val errorCode = (error as? ApiException)?.statusCode
                        val status = when (outcome) {
                            // A successful task without an authenticated result is reported as
                            // not_signed_in rather than failed.
                            TaskOutcome.SUCCESS -> if (result != null && result.authenticated) "signed_in" else "not_signed_in"
                            TaskOutcome.FAILED -> "failed"
                            TaskOutcome.TIMEOUT -> "timeout"
                        }
                        if (error != null) {
                            Log.w(TAG, "The Play Games sign-in failed (status $errorCode, covered $covered ms)", error)
                        } else {
                            Log.i(TAG, "The Play Games sign-in ended $status (covered $covered ms)")
                        }
                        answerer.send(
                            signInJson(status == "signed_in", status, errorCode, covered)
                        )
                    }
            } catch (t: Throwable) {
                // If starting the sign-in throws, the watch is removed before the outer catch
                // answers failed.
                coverWatches.remove(watch)
                throw t
            }
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(signInJson(false, "failed", null, 0L))
        }
    }

    @PluginMethod
    fun startFriendlyActivity(call: PluginCall) {
        // Answers started false without calling any service; a failure to resolve is only logged.
        val result = JSObject().apply { put("started", false) }
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            try {
                call.resolve(result)
            } catch (e: Exception) {
                Log.w(TAG, "A PlatformGames answer could not be delivered", e)
            }
        }
    }

    /** Answers whether Play Games is ready, whether a player is signed in and whether the device is a PC. */
    @PluginMethod
    fun status(call: PluginCall) {
        val answerer = CallReply(call)
        try {
            var hpeExperience = false
            try {
                // A failed feature query leaves the flag false; the flag is sent as the third
                // field of the status answer.
                hpeExperience = context.packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")
            } catch (ignored: RuntimeException) {
            }
            val ready = playGamesReady()
            val activity = liveActivity()
            // With Play Games ready and a live activity, the signed-in state is read with a
            // 3-second deadline; otherwise signed in is answered false.
            if (ready && activity != null) {
                val onPc = hpeExperience
                withSignIn(activity, 3000L) { signedIn ->
                    answerer.send(statusJson(true, signedIn, onPc))
                }
                return
            }
            answerer.send(statusJson(ready, false, hpeExperience))
        } catch (t: Throwable) {
            Log.w(TAG, "PlatformGames failed; answering the neutral value", t)
            answerer.send(statusJson(false, false, false))
        }
    }

    @PluginMethod
    fun submitScores(call: PluginCall) {
        // Answers an empty submitted array without calling any service; a failure to resolve is
        // only logged.
        val result = JSObject().apply { put("submitted", JSArray()) }
        if (AtomicBoolean(false).compareAndSet(false, true)) {
            try {
                call.resolve(result)
            } catch (e: Exception) {
                Log.w(TAG, "A PlatformGames answer could not be delivered", e)
            }
        }
    }

    companion object {
        /** Runs a reconcile's finish, as its 30 s timeout does: the keys reconciled so far are sent. */
        @JvmStatic
        fun finishReconcile(request: ReconcileRequest) = request.finish()
    }
}
