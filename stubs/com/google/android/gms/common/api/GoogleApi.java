// Stand-in for Play services' GoogleApi, one API's entry point. Its reads and writes are where calls
// leave the app; this machine has no Play services, so each goes to the Play Games service stand-in
// (gmsservice.PlayGamesService), the only API the app reaches this way.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.internal.BuiltTaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;

import gmsservice.PlayGamesService;
import com.google.android.gms.tasks.Task;

public class GoogleApi {
    public final Context context;
    public final Api api;
    private final Api.ApiOptions options;

    public GoogleApi(Context context, Activity activity, Api api, Api.ApiOptions options, Settings settings) {
        // The activity and settings are dropped, where the library keeps them for the client's
        // lifecycle and looper.
        this.context = context;
        this.api = api;
        this.options = options;
    }

    public Api.ApiOptions getApiOptions() {
        return options;
    }

    public ClientSettings.Builder createClientSettingsBuilder() {
        return new ClientSettings.Builder();
    }

    public <T> Task<T> doRead(BuiltTaskApiCall call) {
        return PlayGamesService.dispatch(call);
    }

    public <T> Task<T> doWrite(BuiltTaskApiCall call) {
        return PlayGamesService.dispatch(call);
    }

    public <T> Task<T> doBestEffortWrite(BuiltTaskApiCall call) {
        return PlayGamesService.dispatch(call);
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
