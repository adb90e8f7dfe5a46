// Stand-in for an obfuscated Block Store internal (v4): the callback binder that completes a task
// source; kind selects the call it answers.
package v4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class k_2 extends Binder implements IInterface {
    public final int kind;
    public final l5.i_2<?> source;

    public k_2(int kind, l5.i_2<?> source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
