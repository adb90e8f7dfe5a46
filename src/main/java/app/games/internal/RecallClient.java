package app.games.internal;

import android.app.Activity;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.internal.l0_2;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.api.internal.v;
import com.google.android.gms.tasks.Task;

/**
 * Client for Recall.API that sends its calls through the AuthManager it is given.
 */
public final class RecallClient extends n_2 {
    public static final i_2 RECALL_API = new i_2("Recall.API", new ClientFactory(1), new h());
    public final AuthManager client;

    public RecallClient(Activity activity, AuthManager recall) {
        super(activity, null, RECALL_API, e_2.a_3, m_2.c);
        this.client = recall;
    }

    public final Task<h4.l_2> requestRecallState() {
        u_2 builder = v.builder();
        builder.d = 6742;
        builder.b = false;
        builder.c = new p3.d_2[]{h4.o_2.a};
        builder.a = new i7.c_2(this, 6);
        l0_2 build = builder.a();
        AuthManager authManager = this.client;
        authManager.getClass();
        // The call is run through an ApiCallExecutor on authManager, then continued with a kind 1
        // ServiceCall wrapping the built call.
        return AuthManager.execute(new ApiCallExecutor(authManager)).continueWithTask(new ServiceCall(1, this, build));
    }
}
