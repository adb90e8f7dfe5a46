// Stand-in for an obfuscated Play services internal (s3): the client whose service is a ServiceProxy.
package s3;

import android.os.IInterface;

public interface ServiceClient {
    IInterface getService();
}
