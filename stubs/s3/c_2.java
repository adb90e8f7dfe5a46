// Stand-in for an obfuscated Play services internal (s3): the client whose service is an a_2 proxy.
package s3;

import android.os.IInterface;

public interface c_2 {
    IInterface getService();
}
