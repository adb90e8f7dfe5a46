package app.alrolia.game;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import gamesinit.GamesInitializer;

import playgames.PlayGamesState;

import playservices.PlayServicesAvailability;
import playservices.PlayServicesVersion;

/**
 * Custom {@link Application} that initializes the Play Games Services SDK
 * once per process, provided this build carries a real Play Games app id and
 * Google Play services is usable.
 */
public class AlroLiaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Locking on the class and checking the flag keeps the SDK initialization to at most once
        // per process.
        synchronized (PlayGamesState.class) {
            if (PlayGamesState.initialized) {
                return;
            }
            // Builds without Play Games keep a placeholder app id, which the
            // pattern rejects so Play Games stays off.
            String appId = null;
            try {
                BaseBundle metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    Object value = metaData.get("com.google.android.gms.games.APP_ID");
                    if (value != null) {
                        // The value may not be a string, so it is converted and trimmed before the
                        // pattern check.
                        String candidate = String.valueOf(value).trim();
                        if (PlayGamesState.appIdPattern.matcher(candidate).matches()) {
                            appId = candidate;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            }
            if (appId == null) {
                Log.i("AlroLiaPlayGames", "Play Games Services is not configured in this build (placeholder project id); it stays off.");
                return;
            }
            // A missing, disabled or outdated Google Play services may also
            // surface as a runtime or linkage failure of the availability check.
            boolean playServicesReady;
            try {
                // 0 means Google Play services is available.
                playServicesReady = PlayServicesAvailability.instance.check(this, PlayServicesVersion.required) == 0;
            } catch (RuntimeException | LinkageError error) {
                playServicesReady = false;
            }
            if (!playServicesReady) {
                Log.i("AlroLiaPlayGames", "Google Play services is missing, disabled or out of date; Play Games stays off in this process.");
                return;
            }
            // Nothing is flagged until the SDK initialized.
            try {
                GamesInitializer.initialize(this);
                PlayGamesState.initialized = true;
            } catch (RuntimeException error) {
                // Both failure paths only log. The app keeps starting, and initialized stays
                // false, so a later onCreate in this process may try again.
                Log.w("AlroLiaPlayGames", "PlayGamesSdk.initialize failed; Play Games stays off in this process.", error);
            } catch (LinkageError error) {
                Log.w("AlroLiaPlayGames", "The Play Games library could not be linked; Play Games stays off in this process.", error);
            }
        }
    }
}
