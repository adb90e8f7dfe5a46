// Stand-in for an obfuscated Block Store internal (v4): the connected client whose service is an h proxy.
package v4;

import android.os.IInterface;

public interface g_2 {
    IInterface getService();
}
