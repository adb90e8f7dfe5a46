/*
 * Builds the Api.Client for one service, chosen by clientType, by overriding getImpliedScopes,
 * getPriority and both buildClient overloads of Api.AbstractClientBuilder. Only type 0 changes
 * scopes and priority; the other types keep the superclass defaults. Each buildClient branch casts
 * apiOptions to its service's options type and constructs the matching client from the given
 * context, looper, settings and listeners. Type 0 also registers the new games client's activity
 * listener with a shared ApiClientHelper and hands it the current activity.
 */
package app.games.internal

import android.app.Application
import android.content.Context
import android.os.Looper
import app.accounts.AccountServiceClient
import app.concurrent.DispatchRunnable
import app.games.client.ApiClientHelper
import app.games.client.GamesApiClient
import app.games.options.GamesClientOptions
import app.games.options.GamesClientOptionsBuilder
import app.identity.IdentityAuthClient
import app.identity.IdentityCredentialClient
import app.identity.IdentitySignInClient
import app.services.ServiceClient
import app.session.SessionServiceClient
import app.signin.SignInOptionsData
import app.signin.internal.SignInServiceClient
import app.stickers.pack.StickerPackClient
import app.storage.StoreBytesClient
import app.telemetry.ClientContext
import com.google.android.gms.auth.api.identity.zba
import com.google.android.gms.auth.api.identity.zbk
import com.google.android.gms.auth.api.identity.zbx
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.TelemetryLoggingOptions
import com.google.android.gms.internal.auth.q3_2
import com.google.android.gms.tasks.TaskExecutors

/**
 * clientType is read on every call, so one builder instance always yields the same kind of client;
 * a type that a method does not list gets the superclass behaviour for that method.
 */
class ClientFactory(
    @JvmField val clientType: Int
) : Api.AbstractClientBuilder() {

    /**
     * For type 0 the result is always the same single games scope, whatever the options.
     * apiOptions is cast, so a non-null value that is not GamesClientOptions throws
     * ClassCastException, but its contents are not read. The range 0 until 1 visits only index 0,
     * the array's one element.
     */
    override fun getImpliedScopes(apiOptions: Any?): List<Scope> {
        when (clientType) {
            0 -> {
                val options = apiOptions as GamesClientOptions?
                val scopes = arrayOf<Any?>(Scope(1, "https://www.googleapis.com/auth/games"))
                for (i in 0 until 1) {
                    if (scopes[i] == null) {
                        throw NullPointerException("at index $i")
                    }
                }
                return ImmutableList.fromArray(
                    1,
                    scopes) as List<Scope>
            }
            else -> return super.getImpliedScopes(apiOptions)
        }
    }

    /**
     * Type 0 reports priority 1; every other type uses the superclass value.
     */
    override fun getPriority(): Int {
        when (clientType) {
            0 -> {
                return 1
            }
            else -> return super.getPriority()
        }
    }

    /**
     * This overload takes the internal ConnectionCallbacks and OnConnectionFailedListener. Types 4,
     * 5 and 15 are handled only by the overload below, so here they fall to the superclass.
     */
    override fun buildClient(
        context: Context,
        looper: Looper,
        commonSettings: ClientSettings,
        apiOptions: Any?,
        connectedListener: ConnectionCallbacks,
        connectionFailedListener: OnConnectionFailedListener
    ): Api.Client {
        // This overload covers types 0 to 3 and 6 to 14, and each branch builds a new client
        // instance on every call.
        when (clientType) {
            0 -> {
                // A null apiOptions is replaced by the builder's defaults, so the activitySettings
                // check below reads default values when the caller supplied none.
                val options = apiOptions as GamesClientOptions?
                val resolvedOptions = options ?: GamesClientOptionsBuilder().build()
                val client = GamesApiClient(
                    context,
                    looper,
                    commonSettings,
                    resolvedOptions,
                    connectedListener,
                    connectionFailedListener)

                // With activity settings enabled, the client's activity listener is added to
                // helper.listeners under helper.lock before any activity is delivered.
                // checkNotNull throws NullPointerException if the client exposes no listener, and
                // the client is then not returned.
                if (resolvedOptions.activitySettings.enabled) {
                    val helper = ApiClientHelper.getInstance(context.applicationContext as Application)
                    val listener = client.activityListener
                    Preconditions.checkNotNull(listener)
                    synchronized(helper.lock) {
                        helper.listeners.add(listener)
                    }
                    // Attach right away on the main thread, otherwise hand off to it
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // With no current activity nothing is delivered now, but the listener
                        // stays registered in the helper.
                        val activity = helper.currentActivity()
                        if (activity != null) {
                            listener.onActivityAvailable(activity)
                        }
                    } else {
                        // Off the main thread, delivery is handed to the main-thread executor
                        // wrapped in a DispatchRunnable instead of running on the calling thread.
                        TaskExecutors.MAIN_THREAD.execute(DispatchRunnable(27, helper, listener))
                    }
                }

                return client
            }
            1 -> {
                // From here on, most casts only check the options type and the value is not passed
                // to the client; in this overload, types 2 and 8 are the ones that pass it on.
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return GenericServiceClient(
                    context,
                    looper,
                    1,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            2 -> {
                val packageKey = apiOptions as GamesPackageOptions?
                return GamesPackageClient(
                    context,
                    looper,
                    commonSettings,
                    packageKey,
                    connectedListener,
                    connectionFailedListener)
            }
            3 -> {
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return q3_2(
                    context,
                    looper,
                    224,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            6 -> {
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return StickerPackClient(
                    context,
                    looper,
                    1,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            7 -> {
                // Unlike the nullable casts elsewhere, this cast is to a non-null type, so a null
                // apiOptions throws here instead of building the client.
                val options = apiOptions as Api.ApiOptions.NoOptions
                return SessionServiceClient(
                    context,
                    looper,
                    352,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            8 -> {
                val settings = apiOptions as TelemetryLoggingOptions?
                return ClientContext(
                    context,
                    looper,
                    commonSettings,
                    settings,
                    connectedListener,
                    connectionFailedListener)
            }
            9 -> {
                val options = apiOptions as zbk?
                return IdentitySignInClient(
                    context,
                    looper,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            10 -> {
                val options = apiOptions as zbx?
                return IdentityCredentialClient(
                    context,
                    looper,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            11 -> {
                val options = apiOptions as zba?
                return IdentityAuthClient(
                    context,
                    looper,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            12 -> {
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return AccountServiceClient(
                    context,
                    looper,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            // Types 12 and 13 build identical AccountServiceClient instances.
            13 -> {
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return AccountServiceClient(
                    context,
                    looper,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            14 -> {
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return StoreBytesClient(
                    context,
                    looper,
                    258,
                    commonSettings,
                    connectedListener,
                    connectionFailedListener)
            }
            else -> return super.buildClient(
                context,
                looper,
                commonSettings,
                apiOptions,
                connectedListener,
                connectionFailedListener)
        }
    }

    /**
     * This overload takes GoogleApiClient's ConnectionCallbacks and OnConnectionFailedListener and
     * handles types 4, 5 and 15.
     */
    override fun buildClient(
        context: Context,
        looper: Looper,
        commonSettings: ClientSettings,
        apiOptions: Any?,
        connectionCallbacks: GoogleApiClient.ConnectionCallbacks,
        connectionFailedListener: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        // This overload passes GoogleApiClient's callback types straight through to the clients it
        // builds.
        when (clientType) {
            4 -> {
                // The options are cast but not used. The sign-in client also gets a value built
                // from commonSettings by SignInServiceClient.bundleFromSettings.
                val options = apiOptions as SignInOptionsData?
                return SignInServiceClient(
                    context,
                    looper,
                    commonSettings,
                    SignInServiceClient.bundleFromSettings(commonSettings),
                    connectionCallbacks,
                    connectionFailedListener)
            }
            5 -> {
                apiOptions!!.javaClass
                throw ClassCastException()
            }
            15 -> {
                // Type 15 builds a ServiceClient with this overload's callbacks.
                val options = apiOptions as Api.ApiOptions.NoOptions?
                return ServiceClient(
                    context,
                    looper,
                    148,
                    commonSettings,
                    connectionCallbacks,
                    connectionFailedListener)
            }
            else -> return super.buildClient(
                context,
                looper,
                commonSettings,
                apiOptions,
                connectionCallbacks,
                connectionFailedListener)
        }
    }
}
