/*
 * Acts as one object that implements many callback, listener and provider interfaces. Its role
 * comes from the constructor used, which sets a kind and a single payload that each method casts
 * to the type it needs. Task listeners count down a shared latch. accept writes a request into a
 * Parcel for a remote binder service chosen by kind. Menu callbacks reach private ActionMenuView
 * and Toolbar fields by reflection. The settings methods read and parse a cached JSON file, and
 * setState merges states into an atomic holder. A method called on an instance whose payload is of
 * another type fails with a cast exception, so each method must be paired with a matching
 * constructor.
 */
package app.support

import actionbar.ToolbarMenuClickListener
import android.content.pm.ShortcutInfo
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.appcompat.widget.Toolbar
import androidx.core.view.k1_2
import app.games.internal.GamesException
import app.alrolia.game.AlroLiaApplication
import app.inject.InstanceProvider
import app.time.TimeSource
import authapi.AuthClient
import authapi.AuthFeatures
import authapi.AuthParcels
import authapi.AuthRequest
import authapi.AuthServiceProxy
import binding.StoreServiceBinder
import blockstore.DeleteBytesCallback
import blockstore.RetrieveBytesCallback
import blockstore.StoreBytesClient
import blockstore.StoreBytesParcels
import blockstore.StoreBytesRequest
import blockstore.StoreService
import collect.ArrayImmutableList
import collect.BaseImmutableList
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.auth.u3_2
import common.FileUtils
import construct.InstanceConstructor
import credentials.CredentialCallback
import credentials.CredentialClient
import credentials.CredentialServiceProxy
import datasource.DataSource
import defaults.DefaultFactory
import features.FeatureFlags
import flow.AtomicStateHolder
import holder.ValueHolder
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import menu.CascadingPopup
import menu.MenuInfo
import model.AppSettings
import org.apache.cordova.g0_2
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONException
import org.json.JSONObject
import persistence.CrashFileStore
import phenotype.PhenotypeState
import repository.Repository
import sentinel.Sentinels
import session.SessionSettings
import settings.SettingsJsonTransform
import shortcuts.ShortcutListener
import shortcuts.GameShortcut
import state.InitialState
import state.ResolutionResult
import state.State
import state.StickyState
import state.VersionedState
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskSource
import textview.TextViewHelper
import webkit.ProviderFactory
import widget.MenuItemClickListener

/**
 * Multi-purpose callback whose behaviour and the type of [payload] depend on [kind].
 */
class TaskDispatcher : MenuItemHoverListener, MenuBuilder.Callback, MenuItemClickListener, InstanceProvider,
    SuccessListener, FailureListener, CancelListener, ProviderFactory, RemoteCall<Any, Any>, InstanceConstructor, g0_2 {
    /**
     * The request argument is not stored. Only the binder becomes the payload, and kind is kept as
     * given.
     */
    constructor(request: StoreBytesRequest,
                binder: StoreServiceBinder, kind:Int) {
        this.kind = kind
        payload = binder
    }
    /**
     * Every instance method reads this. Its runtime type is fixed by the constructor, and each
     * method casts it to the type it expects, so it must match the method being called.
     */
    var payload: Any? = null
    /**
     * Read only by the kind-taking constructor and by accept. The other methods ignore it and
     * depend on the payload's type alone.
     */
    val kind:Int


    /**
     * Takes the payload with no checks. It must already be the type that the intended method casts
     * to, for example a GetCredentialRequest with kind 16 for accept, or a TimeSource for
     * parseSettings.
     */
    constructor(payload:Any,kind: Int) {
        this.kind = kind
        this.payload = payload
    }



    /**
     * Kind 9 gets a latch that onSuccess, onFailure and onCanceled each count down, so a waiter is
     * released by whichever outcome comes first. Kinds 10, 11 and 18 get their own holders, and
     * any other kind gets ShortcutListener(2).
     */
    constructor(kind: Int) {
        this.kind = kind
        payload =  when (kind) {
            // Count 1 means the first completion opens the latch, and later count-downs have no
            // further effect.
            9 -> CountDownLatch(1)
            10 -> AtomicInteger(0)
            // Starting from the initial state means the first setState call always replaces it,
            // whatever its version.
            11 -> AtomicStateHolder(InitialState.INSTANCE)
            18 -> ConcurrentHashMap<Any, Any>(16)
            else -> ShortcutListener(2)

        }
    }

    /**
     * payload stays null, so any method that casts it to a non-null type throws.
     * requirePhenotypeContext and the companion functions do not read it.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }


    /**
     * Kind 7 stores the application's context rather than the application object itself.
     */
    constructor(application: AlroLiaApplication) {
        kind = 7
        payload = application.applicationContext


    }





      /**
       * Kind 14. The File is only a path under the store's root directory. The file need not
       * exist, and readCachedSettings checks for it before opening it.
       */
      constructor(store: CrashFileStore) {
          kind = 14
          payload = File(store.rootDir, "com.crashlytics.settings.json")

      }

    /**
     * Kind 19 wraps the view in a TextViewHelper.
     */
    constructor(view: TextView) {
        kind = 19
        payload = TextViewHelper(view)
    }



    /**
     * Passes straight through to the wrapped provider factory with no conversion, unlike
     * createWebView and getStatics.
     */
    override fun getSupportedFeatures(): Array<String> {
        return (payload as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Confirms the pending JavaScript dialog when success is true and cancels it otherwise.
     * payload must be the JsResult.
     */
    fun finishJsPrompt( value: String, success: Boolean) {
        val jsResult: JsResult = payload as JsResult
        if (success) {
            jsResult.confirm()
        } else {
            jsResult.cancel()
        }
    }

    /**
     * Sends one binder transaction for the payload's request, and kind picks the service, callback
     * and transaction code. Kind 16 sends a credential request, 20 an auth request and 21 a
     * delete-bytes request, while any other kind retrieves bytes. The callback wraps source, so
     * the remote reply completes that task. accept returns once the call is sent and any exception
     * in the reply has been read.
     */
    override fun accept(client: Any, source: Any) {


        when (kind) {

            16 -> {
                val credentialRequest:GetCredentialRequest = payload as GetCredentialRequest
                val credentialClient = client as CredentialClient
                val taskSource: TaskSource<Unit> = source as TaskSource<Unit>
                val callback = CredentialCallback(taskSource)
                val service = credentialClient.service as CredentialServiceProxy
                val data = Parcel.obtain()
                // The interface token must come first, because the remote side checks it before
                // reading the callback and request.
                data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                data.writeStrongBinder(callback)
                // Writing 1 before the request's fields marks a non-null Parcelable, following the
                // usual hand-written Parcel convention.
                data.writeInt(1)
                credentialRequest.writeToParcel(data, 0)
                val reply = Parcel.obtain()
                // Both parcels are recycled in finally, so they go back to the pool even when
                // transact or readException throws.
                try {
                    // Flags 0 make this a two-way call. readException then rethrows any exception
                    // the service wrote into the reply.
                    service.remote.transact(1, data, reply, 0)
                    reply.readException()

                } finally {
                    data.recycle()
                    reply.recycle()
                }
                return
            }
            20 -> {
                val taskSource: TaskSource<Unit> = source as TaskSource<Unit>
                val request = payload as AuthRequest
                val authClient = client as AuthClient
                val callback = u3_2(request, taskSource, 1)
                val service = authClient.service as AuthServiceProxy
                val context = authClient.context
                val feature = AuthFeatures.feature()
                val key = request.key
                // The helper writes the interface token. The callback, key and feature must follow
                // in exactly this order for the service to read them.
                val parcel = service.obtainAndWriteInterfaceToken()
                parcel.writeStrongBinder(callback)
                parcel.writeString(key)
                AuthParcels.writeParcelable(parcel, feature)
                service.transactAndReadExceptionReturnVoid(2, parcel)
                return
            }
            21 -> {

                val taskSource: TaskSource<Unit> = source as TaskSource<Unit>
                val storeClient: StoreBytesClient = client as StoreBytesClient
                val callback = DeleteBytesCallback(1, taskSource)
                val service = storeClient.service as StoreService
                val deleteBytesRequest = payload as DeleteBytesRequest

                val data = service.obtainAndWriteInterfaceToken()
                data.writeStrongBinder(callback.asBinder())
                StoreBytesParcels.writeParcelable(data, deleteBytesRequest)
                // Transaction 13 is used for delete, while the retrieve branch below uses 12 with
                // the same parcel layout.
                service.transactAndReadExceptionReturnVoid(13, data)
            }
            else -> {

                // Any kind other than 16, 20 and 21 lands here. An unexpected kind therefore shows
                // up as a cast exception on payload or client, not as an explicit error.
                val taskSource: TaskSource<Unit> = source as TaskSource<Unit>
                val storeClient: StoreBytesClient = client as StoreBytesClient
                val callback = RetrieveBytesCallback(0, taskSource)
                val service = storeClient.service as StoreService
                val retrieveBytesRequest = payload as RetrieveBytesRequest
                val data = service.obtainAndWriteInterfaceToken()
                data.writeStrongBinder(callback.asBinder())
                StoreBytesParcels.writeParcelable(data, retrieveBytesRequest)
                service.transactAndReadExceptionReturnVoid(12, data)
            }
        }


    }

    /**
     * Reads the holder's field through its static updater and maps the NULL sentinel back to null.
     * Callers see null whether the sentinel or nothing was stored.
     */
    val state: State?
        get() {
            val holder: AtomicStateHolder = payload as AtomicStateHolder
            val value: Any? = AtomicStateHolder.stateUpdater.get(holder)
            return (if (value === Sentinels.NULL) null else value) as State?
        }

    /**
     * Cancellation opens the latch just as success or failure does, so a waiter cannot tell from
     * the latch which outcome occurred.
     */
    override fun onCanceled() {
        (payload as CountDownLatch).countDown()
    }

    override fun createWebView( webView: WebView): WebViewProviderBoundaryInterface {

        // The provider's result is converted to the support-library interface through
        // BoundaryInterfaceReflectionUtil before the cast.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, (payload as WebViewProviderFactoryBoundaryInterface).createWebView(webView)) as WebViewProviderBoundaryInterface

    }

    /**
     * Only callbacks posted with this menu as their token are removed. Pending work for other
     * menus stays queued.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        val handler: Handler = (payload as CascadingPopup).handler
        handler.removeCallbacksAndMessages(menu)
    }


    /**
     * The result value is ignored. The latch only records that the task finished.
     */
    override fun onSuccess( unused: Any?) {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Reads ActionMenuView's private callback field from payload and forwards the mode change to
     * it, doing nothing when the field is null. A renamed field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    override fun onMenuModeChange( mode: MenuBuilder) {
        (ActionMenuView::class.java.getDeclaredField("mMenuBuilderCallback").apply { isAccessible = true }.get(payload) as MenuBuilder.Callback?)?.onMenuModeChange(mode)
    }

    /**
     * Creates a new Repository on each call over the DataSource the ValueHolder holds at that
     * moment. A later change to the holder's value affects only later calls.
     */
    override fun get(): Any {
        val source: DataSource = (payload as ValueHolder).value as DataSource
        return Repository(source)
    }

    override fun getStatics(): StaticsBoundaryInterface {
        // Like createWebView, the statics object is converted through BoundaryInterfaceReflectionUtil
        // before the cast.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, (payload as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface
    }

    /**
     * Routes a selection from an ActionMenuView to its Toolbar. The view's click listener must
     * itself be a TaskDispatcher whose payload is the Toolbar. Returns false when the view has no
     * listener.
     */
    override fun onMenuItemSelected( menu: MenuBuilder, item: MenuItem): Boolean {
        // getDeclaredField finds only fields declared on ActionMenuView itself, and Field.get
        // requires payload to be an ActionMenuView instance.
        val listener: MenuItemClickListener = ActionMenuView::class.java.getDeclaredField("mOnMenuItemClickListener").apply { isAccessible = true }.get(payload) as MenuItemClickListener? ?: return false

        val dispatcher: TaskDispatcher = listener as TaskDispatcher
        val toolbar: Toolbar = dispatcher.payload as Toolbar
        // When the toolbar's menu host helper handles the item, it counts as handled and is not forwarded.
        return if ((Toolbar::class.java.getDeclaredField("mMenuHostHelper").apply { isAccessible = true }.get(toolbar) as androidx.core.view.MenuHostHelper).onMenuItemSelected(item)) {
            true
        } else {
            // The fallback is the toolbar's own click listener. It is cast to
            // ToolbarMenuClickListener and passes the item to the action bar's window callback
            // with 0 as the first argument.
            val clickListener = Toolbar::class.java.getDeclaredField("mOnMenuItemClickListener").apply { isAccessible = true }.get(toolbar)
            if (clickListener != null) {
                (clickListener as ToolbarMenuClickListener).actionBar.windowCallback.onMenuItemSelected(0, item)
            } else {
                // With no listener, the item is reported as unhandled.
                false
            }
        }
    }

    /**
     * Builds an empty EnumSet from a payload Type. Example: for the type EnumSet<TimeUnit>,
     * actualTypeArguments[0] is TimeUnit's Class, and noneOf returns an empty set of it.
     */
    override fun construct(): Any {
        val enumSetType:Type = payload as Type
        if (enumSetType is ParameterizedType) {
            val type: Type = enumSetType.actualTypeArguments[0]
            if (type is Class<*>) {
                // The type argument only satisfies the enum bound; it is erased at runtime.
                return EnumSet.noneOf(type as Class<TimeUnit>)
            }

            // Reached when the type argument is not a plain Class, such as a wildcard or a type
            // variable.
            throw GamesException("Invalid EnumSet type: $enumSetType")
        }
        // Reached when payload is a raw Class or any other type without type arguments.
        throw GamesException("Invalid EnumSet type: $enumSetType")
    }

    /**
     * The exception is dropped here. The latch only signals that the task ended.
     */
    override fun onFailure( exc: Exception) {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Passing null as the token clears every pending callback on the popup's handler before
     * anything new is scheduled, so only the latest hover can act.
     */
    override fun onItemHoverEnter( menu:MenuBuilder, item:MenuItem) {
        val popup: CascadingPopup = payload as CascadingPopup
        val handler: Handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val menus: ArrayList<*> = popup.showingMenus
        // A linear search that compares menus by identity. Example: with three menus showing and
        // the hovered menu at position 1, indexOf becomes 1 and next is the menu at position 2.
        // indexOf stays -1 if the menu is not found.
        var indexOf :Int = -1
        var i: Int = 0
        val size: Int = menus.size


        while (true) {
            if (i < size) {
                if (menu === (menus[i] as MenuInfo).menu) {
                    indexOf = i
                    break
                }
                i++
            } else {
                break
            }
        }

        if (indexOf != -1) {
            // next is null when the hovered menu is the last one showing. If menu is not showing
            // at all, nothing is posted.
            val next: MenuInfo? = if (indexOf + 1 < menus.size)
                menus[indexOf + 1] as MenuInfo else null


            // The runnable is posted 200 ms ahead with menu as its token. onItemHoverExit can then
            // cancel only this menu's pending callbacks by that token.
            handler.postAtTime(k1_2(this, next, item, menu, 10, false), menu, SystemClock.uptimeMillis() + 200L)
        }
    }



    /**
     * Builds AppSettings from a settings JSON object, with the TimeSource payload supplying
     * default values. Any settings_version other than 3 is logged and yields the defaults. Version
     * 3 reads each field and falls back to a built-in value when a field is absent.
     */
    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): AppSettings {
        // getInt throws JSONException when settings_version is missing or not numeric, so that key
        // has no fallback.
        val settingsVersion: Int = obj.getInt("settings_version")
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + settingsVersion
                        + ". Using default settings values.", null)
        }
        // Only transforms 6 and 7 are created here, so the when below picks the defaults for 6 and
        // parsing for 7.
        val transform: SettingsJsonTransform = if (settingsVersion != 3) SettingsJsonTransform(6) else SettingsJsonTransform(7)
        val timeSource: TimeSource = payload as TimeSource

        return when (transform.version) {
            6 -> SettingsJsonTransform.defaultSettings(timeSource)
            else -> {
                val cacheDuration: Int = obj.optInt("cache_duration", 3600)
                val onDemandUploadRatePerMinute: Double = obj.optDouble("on_demand_upload_rate_per_minute", 10.0)
                val onDemandBackoffBase: Double = obj.optDouble("on_demand_backoff_base", 1.2)
                val onDemandBackoffStepDurationSeconds: Int = obj.optInt("on_demand_backoff_step_duration_seconds", 60)
                val sessionSettings: SessionSettings

                // Both branches build SessionSettings the same way. Without a session object, the
                // empty JSONObject yields the fallback of 8 custom exception events.
                if (obj.has("session")) {
                    val session: JSONObject = obj.getJSONObject("session")
                    val maxCustomExceptionEvents:Int  = session.optInt("max_custom_exception_events", 8)
                    sessionSettings = SessionSettings(maxCustomExceptionEvents)
                } else {
                    val session:JSONObject = JSONObject()
                    val maxCustomExceptionEvents:Int = session.optInt("max_custom_exception_events", 8)
                    sessionSettings = SessionSettings(maxCustomExceptionEvents)
                }
                // Unlike session, features is required here: getJSONObject throws JSONException if
                // it is missing.
                val features:JSONObject = obj.getJSONObject("features")
                val collectReports: Boolean = features.optBoolean("collect_reports", true)
                val collectAnrs: Boolean = features.optBoolean("collect_anrs", false)
                val collectBuildIds: Boolean = features.optBoolean("collect_build_ids", false)

                val featureFlags: FeatureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
                // expires_at is used as given. Otherwise expiry is now plus cache_duration
                // seconds, so cache_duration 3600 gives now + 3,600,000 ms. The 1000L keeps the
                // product in Long.
                val expiresAtMillis: Long = if (obj.has("expires_at")) obj.optLong("expires_at") else System.currentTimeMillis() + (cacheDuration * 1000L)
                    AppSettings(expiresAtMillis, sessionSettings, featureFlags, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds)
            }
        }

    }

    /**
     * Returns the payload file's contents as JSON, or null when the file is absent or reading or
     * parsing fails. Failures are logged, not thrown.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        // Declared outside try so that finally can close it. It stays null when the file does not
        // exist, and closeOrLog then receives null.
        var fileInputStream: FileInputStream? = null
        return try  {
            // The cast is inside try, so a payload that is not a File is also caught, logged and
            // turned into null.
            val settingsSessionFile: File = payload as File
            if (settingsSessionFile.exists()) {
                fileInputStream = FileInputStream(settingsSessionFile)
                JSONObject(FileUtils.streamToString(fileInputStream))
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }

                null
            }
        } catch (e:Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null

        }finally {

            FileUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * Merges newState into the holder with a compare-and-set retry loop, so a concurrent write is
     * retried rather than lost. An initial state or a ResolutionResult is always replaced, a
     * VersionedState only by a higher version, and a StickyState is never replaced. Any other
     * current value, including null, throws NoWhenBranchMatchedException.
     */
    fun setState( newState: State) {
        val holder: AtomicStateHolder = payload as AtomicStateHolder
        do {

            // The raw field may hold the NULL sentinel. The compare in the loop condition passes
            // the sentinel back, not null, so the comparison uses the value actually stored.
            val stored = AtomicStateHolder.stateUpdater.get(holder)
            val current: State? = if (stored === Sentinels.NULL) null else stored as State?
            val updated: State
            if (current !is ResolutionResult && current != InitialState.INSTANCE) {
                if (current !is VersionedState) {
                    if (current !is StickyState) {
                        throw NoWhenBranchMatchedException()
                    }
                    updated = current
                } else {
                    // Example: a current version of 3 and a new version of 5 store newState. A new
                    // version of 3 keeps current, so an equal version never replaces.
                    updated = if (newState.version > current.version) newState else current
                }
            } else {
                updated = newState
            }
        } while (!holder.compareAndSetState(current ?: Sentinels.NULL, updated))
    }

    /**
     * Installs a DefaultFactory when no provider is set, then waits until the shared lock is free.
     * It always throws IllegalStateException afterwards and never returns a value.
     */
    fun requirePhenotypeContext(): Any {
        if (PhenotypeState.provider == null) {
            PhenotypeState.provider = DefaultFactory()
        }
        synchronized(PhenotypeState.lock) {}
        throw IllegalStateException("Must call PhenotypeContext.setContext() first")
    }

    companion object {

        /**
         * Copies the non-null ids of the list's GameShortcut elements into a new immutable list,
         * in source order, skipping null ids. Any element that is not a GameShortcut makes the
         * cast throw.
         */
        @JvmStatic
        fun collectKeys(list: BaseImmutableList<*>): ArrayImmutableList<*> {
            var elements = arrayOfNulls<Any>(4)
            var index = 0

            var count: Int = 0
            while (index < list.size) {
                val key = (list[index] as GameShortcut).id
                if (key != null) {
                    val length = elements.size
                    val newCount = count + 1
                    // newCount goes negative only when count was already Integer.MAX_VALUE, so the
                    // overflow is caught before any write.
                    if (newCount < 0) {
                        throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
                    }
                    // Capacity grows by half plus one, so 4 slots become 7, then 11, then 17,
                    // copying the stored ids each time.
                    if (newCount > length) {
                        val half = length shr 1
                        var newCapacity = length + half + 1
                        if (newCapacity < newCount) {
                            val highestOneBit = Integer.highestOneBit(count)
                            newCapacity = highestOneBit + highestOneBit
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE
                        }
                        elements = Arrays.copyOf(elements, newCapacity)
                    }
                    elements[count] = key
                    count = newCount
                }

                index++
            }
            // The array may be longer than the count. Only the first count slots form the list.
            return BaseImmutableList.fromArray(count, elements)
        }






        /**
         * Keeps only mutable shortcuts whose id starts with the required prefix. Each one is
         * wrapped as a GameShortcut with its extras and its pinned and enabled flags. Order
         * follows the input, and an empty input or no matches gives an empty list.
         */
        @JvmStatic
        fun  fromShortcuts( list:MutableList<ShortcutInfo>):ArrayImmutableList<*>{


            var elements:Array<Any?> = arrayOfNulls<Any>(4)
            var count: Int = 0

            for (info in list) {
                if (!info.isImmutable && info.id.startsWith("PLAY_GAMES_SERVICES_")) {

                    val shortcut = GameShortcut(info.id, info.extras, info.isPinned, info.isEnabled)
                    val length: Int = elements.size
                    val newCount = count + 1
                    if (newCount < 0) {
                        throw IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements")
                    }
                    // Same growth rule as collectKeys, starting from 4 slots.
                    if (newCount > length) {



                        val half = length shr 1
                        var newCapacity = length + half + 1
                        if (newCapacity < newCount) {
                            val highestOneBit = Integer.highestOneBit(count)
                            newCapacity = highestOneBit + highestOneBit
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE
                        }
                        elements = Arrays.copyOf(elements, newCapacity)
                    }
                    elements[count] = shortcut
                    count = newCount
                }
            }
            // Example: five matches leave count at 5 in a 7-slot array, and the list exposes only
            // those 5.
            return BaseImmutableList.fromArray(count, elements)





        }


    }
}
