// Stand-in for an obfuscated Block Store internal (v4): the callback binder that completes a task
// source; kind selects the call it answers.
package v4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.tasks.TaskCompletionSource;

public class k_2 extends Binder implements IInterface {
    public final int kind;
    public final TaskCompletionSource<?> source;

    public k_2(int kind, TaskCompletionSource<?> source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
