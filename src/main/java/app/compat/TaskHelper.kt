/*
 * TaskHelper is one class that implements many callback interfaces and picks its behaviour from
 * the integer `kind` given at construction. For Play Games calls, createPendingResult builds a
 * read or write TaskApiCall whose remote call is another TaskHelper, and that helper's accept
 * later runs with the connected client and completes the TaskCompletionSource. chooseVersion asks
 * a VersionSource, which can be this object since its two lookups forward to ModuleVersions, and
 * turns the local and remote numbers into a selection. The suspend fetch helpers run request
 * objects on Dispatchers.IO, get builds either an executor or a scheduling config, and the
 * remaining methods log profile-installer and crash-reporting outcomes.
 */
package app.compat

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.util.Log

import androidx.core.view.c0_2
import androidx.profileinstaller.ProfileInstaller

import app.callbacks.DiagnosticCallback
import app.callbacks.InstallResultCallback
import app.concurrent.WrappedExecutor
import app.crash.EventLogger
import app.dynamite.LoadStrategy
import app.dynamite.ModuleVersions
import app.dynamite.VersionSelection
import app.dynamite.VersionSource
import app.games.client.GamesApiClient
import app.games.TaskResultCallback
import app.games.internal.GamesLog
import app.games.internal.PendingResultFactory
import app.games.status.GamesFeatures
import app.inject.InstanceProvider
import app.model.AliasedType
import app.model.ItemData
import app.model.RecordData
import app.model.SessionData
import app.model.SourceData
import app.requests.CounterRequest
import app.requests.ItemRequest
import app.requests.LocaleRequest
import app.requests.ProfileRequest
import app.requests.RecordRequest
import app.requests.RegionRequest
import app.requests.TokenRequest
import app.scheduling.ConfigFlag
import app.scheduling.PriorityConfig
import app.scheduling.SchedulingConfig
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.text.MarkerText
import app.time.TimeSource
import app.transport.DeliveryPriority

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.s_2
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.internal.q_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Only accept, createPendingResult, chooseVersion, get, logDiagnostic and logResult look at kind,
 * and each of them sends any kind they do not name to its else branch; every other method behaves
 * the same for all kinds.
 */
open class TaskHelper(@JvmField val kind: Int) : PendingResultFactory, RemoteCall<Any, Any>, c0_2,
    InstanceProvider, VersionSource, LoadStrategy, s_2, q_2, EventLogger, DiagnosticCallback, InstallResultCallback {

    companion object {
        /**
         * Shared, nullable and mutable, and nothing in this class assigns it, so callers must not
         * assume it is set.
         */
        @JvmField
        var instance: TaskHelper? = null

        @JvmField
        val kindThree = TaskHelper(3)

        /**
         * Used as the remote call of the write path, so its accept runs the non-2 branch and
         * completes the task with null.
         */
        @JvmField
        val kindFour = TaskHelper(4)

        // Keeps only the letters, lower-cased, so names and aliases compare loosely.
        @JvmStatic
        @Throws(IOException::class)
        fun toLetterKey(alias: String): String {
            // Example: "Big-Box 2" keeps B, i, g, B, o, x and becomes "bigbox"; Locale.ROOT keeps
            // the lower-casing the same on every device locale.
            val filtered = StringBuilder()
            for (c in alias) {
                if (c.isLetter()) {
                    filtered.append(c)
                }
            }
            return filtered.toString().lowercase(Locale.ROOT)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun findByAlias(value: String?): AliasedType? {
            // Null, empty or whitespace-only input returns null without scanning the entries.
            return if (value.isNullOrBlank()) {
                null
            } else {
                // Returns the first entry, in declaration order, whose name or any alias has the
                // same letter key, so if two entries share a key the earlier one wins; no match
                // gives null.
                AliasedType.entries.find { entry ->
                    toLetterKey(value) == toLetterKey(entry.name) ||
                            entry.aliases.any { alias ->
                                toLetterKey(value) == toLetterKey(alias)
                            }
                }
            }
        }
    }

    private fun reset() {}

    private fun resetTo(value: Int, obj: Any?) {}

    override fun resolveVersion(context: Context, name: String, forceStaging: Boolean): Int {
        return ModuleVersions.remoteVersion(context, name, forceStaging);
    }

    override fun getLocalVersion(context: Context, name: String): Int {
        return ModuleVersions.localVersion(context, name);
    }

    override fun accept(apiClient: Any, taskCompletionSource: Any) {
        // Unchecked casts: arguments of any other type fail here with ClassCastException before
        // any call is made.
        val source = taskCompletionSource as TaskCompletionSource<Any?>
        val client = apiClient as GamesApiClient
        when (kind) {
            2 -> {
                // Kind 2: the parcel carries the callback binder and then 0, and the remote side
                // reads them in that order; TaskResultCallback completes the source later, not
                // this method.
                try {
                    val service = client.getService()
                    val callback = TaskResultCallback(source, 1)
                    val parcel = service.obtainInterfaceParcel()
                    parcel.writeStrongBinder(callback)
                    parcel.writeInt(0)
                    service.transactAndRead(6001, parcel)
                } catch (exc: SecurityException) {
                    // A SecurityException fails the task with an ApiException whose status is
                    // SIGN_IN_REQUIRED, so callers see a sign-in error instead of a crash.
                    source.setException(
                        ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED, CommonStatusCodes.getStatusCodeString(CommonStatusCodes.SIGN_IN_REQUIRED), null, null))
                    )
                }
            }

            else -> {
                // Any other kind sends an empty interface parcel and does not wait for a reply
                // callback.
                try {
                    val service = client.getService()
                    service.transactAndRead(27016, service.obtainInterfaceParcel())
                } catch (exc: SecurityException) {
                    // The SecurityException is only logged; the check uses the logger's own tag
                    // while the message goes under the tag from tagFor.
                    val tag = GamesLog.tagFor("GamesGmsClientImpl")
                    if (Log.isLoggable(GamesLog.logger.tag as String, Log.ERROR)) {
                        Log.e(tag, "Is player signed out?", exc)
                    }
                }
                // Reached whether or not the transaction threw SecurityException, so this task
                // always succeeds with null; other exceptions escape and leave the source
                // incomplete.
                source.setResult(null)
            }
        }
    }

    /**
     * Kind 1 reads through a fresh TaskHelper(2), so accept runs the callback branch; every other
     * kind writes through kindFour and declares writeFeature as a required feature.
     */
    override fun createPendingResult(api: GoogleApi): Task<Any?> {
        return when (kind) {
            1 -> {
                val builder = TaskApiCall.builder()
                builder.remoteCall = TaskHelper(2)
                builder.methodKey = 6693
                api.doRead(builder.build())
            }
            else -> {
                val builder = TaskApiCall.builder()
                builder.remoteCall = kindFour
                builder.methodKey = 6753
                builder.features = arrayOf(GamesFeatures.writeFeature)
                api.doWrite(builder.build())
            }
        }
    }

    /**
     * Every status converts to null.
     */
    override fun convert(status: com.google.android.gms.common.api.v?): Any? {
        return null
    }

    /**
     * Selection codes: -1 picks the local version, 1 the remote one, and 0 means neither when both
     * numbers are 0.
     */
    override fun chooseVersion(
        context: Context,
        library: String,
        provider: VersionSource
    ): VersionSelection {
        return when (kind) {
            // Example: local 5 gives -1 without any remote lookup; local 0 and remote 7 gives 1;
            // both 0 leave selection at VersionSelection's initial value.
            13 -> { // prefers a local version whenever one is present
                VersionSelection().apply {
                    this.localVersion = provider.getLocalVersion(context, library)
                    if (this.localVersion != 0) {
                        this.selection = -1
                    } else {
                        this.remoteVersion = provider.resolveVersion(context, library, true)
                        if (this.remoteVersion != 0) {
                            this.selection = 1
                        }
                    }
                }
            }

            // Both versions are always fetched with staging forced. Example: local 4, remote 4
            // gives -1; local 2, remote 5 gives 1; local 0, remote 3 gives 1; both 0 gives 0.
            14 -> { // prefers the higher version, the local one on ties
                val result = VersionSelection()
                result.localVersion = provider.getLocalVersion(context, library)

                result.remoteVersion = provider.resolveVersion(context, library, true)
                val local = result.localVersion
                if (local == 0) {
                    val remote = result.remoteVersion
                    // With local at 0, local >= remote holds only for a remote of 0 or below, and
                    // 0 is handled first, so only a negative remote yields -1.
                    result.selection = if (remote == 0) 0 else if (local >= remote) -1 else 1
                } else {
                    val remote = result.remoteVersion
                    result.selection = if (local >= remote) -1 else 1
                }
                result
            }

            else -> { // as above, but staging is only forced when there is no local version
                val result = VersionSelection()
                result.localVersion = provider.getLocalVersion(context, library)

                // Staging is forced only when there is no local copy; example: local 3 and a
                // non-staging remote 3 gives -1.
                if (result.localVersion != 0) {
                    result.remoteVersion = provider.resolveVersion(context, library, false)
                } else {
                    result.remoteVersion = provider.resolveVersion(context, library, true)
                }

                val local = result.localVersion
                if (local == 0) {
                    val remote = result.remoteVersion
                    result.selection = if (remote == 0) 0 else if (local >= remote) -1 else 1
                } else {
                    val remote = result.remoteVersion
                    result.selection = if (local >= remote) -1 else 1
                }
                result
            }
        }
    }

    /**
     * Each fetch passes its request object as the coroutine block, so its work runs on the IO
     * dispatcher and its return value becomes the result; the trailing int separates paired
     * variants, 0 here and 1 in fetchLocaleAlt.
     */
    suspend fun fetchLocale(key: String, source: SourceData): Result<Any?> {
        return withContext(Dispatchers.IO, LocaleRequest(key, source, null, 0))
    }

    suspend fun fetchRecord(key: String, record: RecordData): Result<Any?> {
        return withContext(Dispatchers.IO, RecordRequest(key, record, null))
    }

    suspend fun fetchSession(key: String, session: SessionData): Result<Any?> {
        // Both this and fetchRegion build RegionRequest with this helper as an argument, through
        // different constructors.
        return withContext(Dispatchers.IO, RegionRequest(key, this, session, null));
    }

    suspend fun fetchRegion(key: String, value: String): Result<Any?> {
        return withContext(Dispatchers.IO, RegionRequest(key, value, this, null, 0));
    }

    suspend fun fetchToken(key: String): Result<Any?> {
        return withContext(Dispatchers.IO, TokenRequest(key, null, 0));
    }

    suspend fun fetchItem(key: String, item: ItemData): Result<Any?> {
        return withContext(Dispatchers.IO, ItemRequest(key, item, null, 0));
    }

    suspend fun fetchCounterAlt(key: String, value: String): Result<Any?> {
        // Same request as fetchCounter with the flag set to 1 instead of 0.
        return withContext(Dispatchers.IO, CounterRequest(key, value, null, 1));
    }

    suspend fun fetchCounter(key: String, value: String): Result<Any?> {
        return withContext(Dispatchers.IO, CounterRequest(key, value, null, 0))
    }

    suspend fun fetchUser(key: String, value: String): Result<Any?> {
        // Same request shape as fetchRegion with the flag set to 1.
        return withContext(Dispatchers.IO, RegionRequest(key, value, this, null, 1));
    }

    suspend fun fetchProfile(key: String): Result<Any?> {
        return withContext(Dispatchers.IO, ProfileRequest(key, null, 1));
    }

    suspend fun fetchLocaleAlt(key: String, value: SourceData): Result<Any?> {
        return withContext(Dispatchers.IO, LocaleRequest(key, value, null, 1))
    }

    /**
     * Scroll progress and scroll limit events take no action for any kind.
     */
    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    /**
     * Pairs with fetchProfile: ProfileRequest with flag 0 here and 1 there.
     */
    suspend fun fetchConfig(key: String): Result<Any?> {
        return withContext(Dispatchers.IO, ProfileRequest(key, null, 0))
    }


    override fun get(): Any? {
        return when (kind) {
            11 -> {
                // Kind 11: every call creates and wraps a new single-thread executor, so callers
                // that want one shared thread must keep the returned object.
                WrappedExecutor(Executors.newSingleThreadExecutor(), 0)
            }

            else -> {
                val clock = TimeSource(3)
                // Any other kind builds a scheduling config with settings for three priorities;
                // DEFAULT and HIGHEST share the empty flag set.
                val configs = HashMap<DeliveryPriority, PriorityConfig>()
                val flags: Set<ConfigFlag> = Collections.emptySet()
                configs[DeliveryPriority.DEFAULT] = PriorityConfig(30000L, 86400000L, flags)
                configs[DeliveryPriority.HIGHEST] = PriorityConfig(1000L, 86400000L, flags)
                // VERY_LOW alone gets the DEVICE_IDLE flag, held in an unmodifiable set.
                val idleFlags: Set<ConfigFlag> = Collections.unmodifiableSet(
                    HashSet(Arrays.asList(*arrayOf(ConfigFlag.DEVICE_IDLE)))
                )
                configs[DeliveryPriority.VERY_LOW] = PriorityConfig(86400000L, 86400000L, idleFlags)
                // Three keys are set, so if DeliveryPriority gains a fourth constant, every call
                // of this branch throws until that priority is added to the map.
                if (configs.keys.size < DeliveryPriority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                SchedulingConfig(clock, configs)
            }
        }
    }

    /**
     * Kind 25 logs nothing; any other kind logs the same compressed-profile message whatever
     * diagnostic was reported.
     */
    override fun logDiagnostic() {
        when (kind) {
            // ignored
            25 -> {} else -> {
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
            }
        }
    }

    /**
     * The bundle is not read; the only effect is a debug message, and only when that tag allows
     * debug logging.
     */
    override fun logSkippedEvent(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Kind 25 is silent; otherwise the code is turned into its constant's name, and unknown codes
     * log an empty message.
     */
    override fun logResult(resultCode: Int, value: Any?) {
        if (kind == 25) { // ignored
        } else {
            val result = when (resultCode) {
                ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
                ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
                ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
                ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
                ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
                ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
                ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
            // The three failure codes go to the error log with value cast to Throwable, so a
            // non-null value of another type throws ClassCastException; the other codes log at
            // debug and ignore value.
            if (resultCode != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && resultCode != ProfileInstaller.RESULT_IO_EXCEPTION
                && resultCode != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
                Log.d("ProfileInstaller", result)
            } else {
                Log.e("ProfileInstaller", result, value as Throwable?)
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException for a package that is not installed; the returned array may
        // be null.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Only the runtime type decides the answer; the text itself is not examined.
     */
    fun isMarker(charSequence: CharSequence): Boolean {
        return charSequence is MarkerText
    }
}
