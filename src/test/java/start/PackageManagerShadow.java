/*
 * Adds one method to Robolectric's application package manager shadow, and everything else comes
 * from ShadowApplicationPackageManager.
 */
package start;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Android's package manager as Robolectric plays it, plus the API 33 flags-object lookup of a
 * content provider, which Robolectric 4.18 lacks: it answers as the int-flags lookup does.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class PackageManagerShadow extends ShadowApplicationPackageManager {
    @Implementation(minSdk = 33)
    protected ProviderInfo resolveContentProviderAsUser(String authority, PackageManager.ComponentInfoFlags flags, int userId) {
        // userId is not read, and the long flag value is cast to int, so only the authority and
        // the low 32 flag bits reach the int-flags lookup.
        return resolveContentProvider(authority, (int) flags.getValue());
    }
}
