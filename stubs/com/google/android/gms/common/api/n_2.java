// Stand-in for an obfuscated Play services type: GoogleApi, one API's entry point. Its reads and
// writes are where calls leave the app; this machine has no Play services, so each goes to the
// Play Games service stand-in (gmsservice.PlayGamesService), the only API the app reaches this way.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.internal.l0_2;
import com.google.android.gms.common.internal.g_2;

import gmsservice.PlayGamesService;
import com.google.android.gms.tasks.Task;

public class n_2 {
    public final Context context;
    public final i_2 api;
    private final e_2 options;

    public n_2(Context context, Activity activity, i_2 api, e_2 options, m_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    public e_2 getApiOptions() {
        return options;
    }

    public g_2 createClientSettingsBuilder() {
        return new g_2();
    }

    public <T> Task<T> doRead(l0_2 call) {
        return PlayGamesService.dispatch(call);
    }

    public <T> Task<T> doWrite(l0_2 call) {
        return PlayGamesService.dispatch(call);
    }

    public <T> Task<T> doBestEffortWrite(l0_2 call) {
        return PlayGamesService.dispatch(call);
    }
}
