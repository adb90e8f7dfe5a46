// Stand-in for an obfuscated Play services internal (s3): a service proxy; remote is the remote binder,
// descriptor its interface descriptor.
package s3;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
