// Stand-in for the Games API's client options, which ClientFactory type 0 takes.
package app.games.options;

public final class GamesClientOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    /** Whether the client follows the app's activities. */
    public static final class ActivitySettings {
        public final boolean enabled;

        public ActivitySettings(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final ActivitySettings activitySettings;

    public GamesClientOptions(ActivitySettings activitySettings) {
        this.activitySettings = activitySettings;
    }
}
