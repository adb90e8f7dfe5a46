// Stand-in for an obfuscated Play services internal (s3): a service proxy; g is the remote binder, h its
// interface descriptor.
package s3;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder g;
    public final String h;

    public a_2(IBinder g, String h) {
        this.g = g;
        this.h = h;
    }

    @Override
    public IBinder asBinder() {
        return g;
    }
}
