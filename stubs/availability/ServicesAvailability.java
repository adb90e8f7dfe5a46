// Stand-in for Google Play services' availability check (GoogleApiAvailabilityLight): this machine
// has no Play services, so it answers from the package manager, where a run or a test installs
// "com.google.android.gms" with the version code it wants.
package availability;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ServicesAvailability {
    public static final String PACKAGE = "com.google.android.gms";
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    public static final ServicesAvailability instance = new ServicesAvailability();

    /**
     * Checks no package signature, whereas Play services' own check also answers SERVICE_INVALID
     * for a wrongly signed package.
     */
    public int availability(Context context, int minimumVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException missing) {
            return SERVICE_MISSING;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return SERVICE_DISABLED;
        }
        return info.getLongVersionCode() < minimumVersion ? SERVICE_VERSION_UPDATE_REQUIRED : SUCCESS;
    }
}
