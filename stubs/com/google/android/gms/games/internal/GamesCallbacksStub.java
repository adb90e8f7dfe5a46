// Stand-in for the Play Games SDK's callbacks binder (IGamesCallbacks) a service call answers
// through; kind names the call, source is the task it completes.
package com.google.android.gms.games.internal;

import app.games.internal.BinderStub;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GamesCallbacksStub extends BinderStub {
    public final TaskCompletionSource source;
    public final int kind;

    public GamesCallbacksStub(TaskCompletionSource source, int kind) {
        super("com.google.android.gms.games.internal.IGamesCallbacks", 0);
        this.source = source;
        this.kind = kind;
    }
}
