// Stand-in for an obfuscated Play Games type: the callbacks binder (IGamesCallbacks) a service call
// answers through; kind names the call, source is the task it completes.
package j4;

import app.games.internal.BinderStub;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class i_2 extends BinderStub {
    public final TaskCompletionSource source;
    public final int kind;

    public i_2(TaskCompletionSource source, int kind) {
        super("com.google.android.gms.games.internal.IGamesCallbacks", 0);
        this.source = source;
        this.kind = kind;
    }
}
