/*
 * Gives the application a single shared instance for the Play services availability check and
 * forwards each check to ServicesAvailability.
 */
package playservices;

import android.content.Context;

import availability.ServicesAvailability;

/**
 * The application's name for the Play services check; it is the same check as
 * {@link ServicesAvailability}.
 */
public final class PlayServicesAvailability {
    public static final PlayServicesAvailability instance = new PlayServicesAvailability();

    /** 0 when Play services is installed, enabled and at least {@code minimumVersion}. */
    public int check(Context context, int minimumVersion) {
        // The result is whatever the shared ServicesAvailability check returns for this context
        // and minimum version.
        return ServicesAvailability.instance.availability(context, minimumVersion);
    }
}
