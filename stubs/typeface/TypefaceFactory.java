// Stand-in for androidx.core's TypefaceCompat: the platform's typeface builder (its members are static).
package typeface;

import com.google.android.gms.internal.auth.r0_2;

public final class TypefaceFactory {
    public static r0_2 impl;

    private TypefaceFactory() {
    }
}
