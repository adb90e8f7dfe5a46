// Stand-in for the Play services client of the sign-in API, which ClientFactory builds; this
// machine binds no Play services, so it keeps nothing.
package app.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.o_2;
import com.google.android.gms.common.api.p_2;
import com.google.android.gms.common.internal.h;

public final class SignInServiceClient implements g_2 {
    public SignInServiceClient(Context context, Looper looper, h settings, Bundle options, o_2 connected, p_2 failed) {
    }

    /** The sign-in options the client settings carry; the stand-in settings carry none. */
    public static Bundle bundleFromSettings(h settings) {
        return new Bundle();
    }
}
