/*
 * A GoogleApi client for Recall.API. requestRecallAccess builds a task call with method key 6742
 * that requires the RECALL feature and does not auto-resolve missing features. It first runs
 * AuthManager.execute with an ApiCallExecutor over the manager. It then chains the built call
 * through continueWithTask, so the call starts only after that first task completes.
 */
package app.games.internal;

import android.app.Activity;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BuiltTaskApiCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.RecallAccess;
import com.google.android.gms.games.internal.RecallFeatures;
import com.google.android.gms.games.internal.RecallRemoteCall;
import com.google.android.gms.tasks.Task;

public final class RecallClient extends GoogleApi {
    public static final Api RECALL_API = new Api("Recall.API", new ClientFactory(1), new Api.ClientKey());
    public final AuthManager manager;

    public RecallClient(Activity activity, AuthManager manager) {
        super(activity, null, RECALL_API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.manager = manager;
    }

    public final Task<RecallAccess> requestRecallAccess() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.methodKey = 6742;
        builder.autoResolveMissingFeatures = false;
        builder.features = new Feature[]{RecallFeatures.RECALL};
        builder.remoteCall = new RecallRemoteCall(this, 6);
        BuiltTaskApiCall call = builder.build();
        AuthManager authManager = this.manager;
        authManager.getClass();
        // getClass fails fast with a NullPointerException when manager is null, before any task is
        // started.
        return AuthManager.execute(new ApiCallExecutor(authManager)).continueWithTask(new ServiceCall(1, this, call));
    }
}
