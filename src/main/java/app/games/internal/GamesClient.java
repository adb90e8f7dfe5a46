/*
 * A GoogleApi client used for both Games.API and GamesConnect.API, with clientType telling them
 * apart. Both types get the base client settings; for type 0 the options must also be
 * GamesApiOptions when present. submitWrite wraps a SignInStepResult in a ServiceCall under method
 * key 6737 and sends it as a write.
 */
package app.games.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BuiltTaskApiCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.games.internal.GamesApiOptions;
import com.google.android.gms.tasks.Task;

public final class GamesClient extends GoogleApi {
    /**
     * ClientFactory gets 0 for Games, 2 for GamesConnect and 1 in RecallClient, and each API has
     * its own ClientKey.
     */
    public static final Api GAMES_API = new Api("Games.API", new ClientFactory(0), new Api.ClientKey());
    public static final Api GAMES_CONNECT_API = new Api("GamesConnect.API", new ClientFactory(2), new Api.ClientKey());
    public final int clientType;

    public GamesClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings, int clientType) {
        super(context, activity, api, options, settings);
        this.clientType = clientType;
    }

    @Override // com.google.android.gms.common.api.GoogleApi
    public ClientSettings.Builder createClientSettingsBuilder() {
        switch (this.clientType) {
            case 0:
                ClientSettings.Builder builder = super.createClientSettingsBuilder();
                if (getApiOptions() != null) {
                    ((GamesApiOptions) getApiOptions()).getClass();
                }
                return builder;
            default:
                return super.createClientSettingsBuilder();
        }
    }

    /**
     * main picks doWrite when true and doBestEffortWrite otherwise. The same flag is also stored
     * in builder.autoResolveMissingFeatures, so the two must stay in step.
     */
    public Task submitWrite(SignInStepResult stepResult, boolean main) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.remoteCall = new ServiceCall(2, this, stepResult);
        builder.methodKey = 6737;
        builder.autoResolveMissingFeatures = main;
        BuiltTaskApiCall call = builder.build();
        if (main) {
            return doWrite(call);
        }
        return doBestEffortWrite(call);
    }
}
