/*
 * Exposes the minimum Play services version under the application's own name.
 */
package playservices;

import availability.ServicesVersion;

public final class PlayServicesVersion {
    public static final int required = ServicesVersion.MINIMUM;

    private PlayServicesVersion() {
    }
}
