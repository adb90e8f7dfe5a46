package app.games.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.internal.l0_2;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.api.internal.v;
import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.tasks.Task;

public final class GamesClient extends n_2 {
    /**
     * The two APIs differ only in name and ClientFactory argument.
     */
    public static final i_2 GAMES_API = new i_2("Games.API", new ClientFactory(0), new h());
    public static final i_2 GAMES_CONNECT_API = new i_2("GamesConnect.API", new ClientFactory(2), new h());
    public final int clientType;

    public GamesClient(Context context, Activity activity, i_2 api, e_2 options, m_2 settings, int clientType) {
        super(context, activity, api, options, settings);
        this.clientType = clientType;
    }

    @Override // com.google.android.gms.common.api.n_2
    public g_2 createClientSettingsBuilder() {
        switch (this.clientType) {
            case 0:
                // For type 0, the api options are touched only when present. The returned builder
                // is the same as for other types.
                g_2 createClientSettingsBuilder = super.createClientSettingsBuilder();
                if (getApiOptions() != null) {
                    ((h4.r_2) getApiOptions()).getClass();
                }
                return createClientSettingsBuilder;
            default:
                return super.createClientSettingsBuilder();
        }
    }

    /**
     * main picks doWrite when true and doBestEffortWrite otherwise. The same flag is also stored
     * in builder.b, so the two must stay in step.
     */
    public Task submitWrite(SignInStepResult stepResult, boolean main) {
        u_2 builder = v.builder();
        builder.a = new ServiceCall(2, this, stepResult);
        builder.d = 6737;
        builder.b = main;
        l0_2 build = builder.a();
        if (main) {
            return doWrite(build);
        }
        return doBestEffortWrite(build);
    }
}
