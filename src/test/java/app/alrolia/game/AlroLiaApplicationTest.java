/*
 * Checks when the application's onCreate starts Play Games: the games APP_ID in the manifest
 * metadata must be valid, and the installed Play services version must be current enough. The
 * @After reset clears the static flags and singleton references, so each test starts with Play
 * Games off.
 */
package app.alrolia.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.games.internal.AuthManagerFactory;
import app.games.internal.AuthSession;
import app.games.internal.GamesException;
import playgames.PlayGamesState;

@RunWith(RobolectricTestRunner.class)
public class AlroLiaApplicationTest {
    @After
    public void reset() {
        PlayGamesState.initialized = false;
        GamesException.initialized = false;
        AuthSession.instance.set(null);
        AuthManagerFactory.instance.set(null);
    }

    @Test
    public void placeholderIdKeepsPlayGamesOff() {
        // Even with current Play services, the default metadata id keeps everything off.
        installPlayServices(99_000_000);
        assertFalse(PlayGamesState.initialized);
        assertFalse(GamesException.initialized);
    }

    @Test
    public void validIdStartsPlayGamesOnlyWithCurrentPlayServices() {
        AlroLiaApplication app = (AlroLiaApplication) RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData;
        // This padded id later starts Play Games, so surrounding spaces are tolerated.
        metaData.putString("com.google.android.gms.games.APP_ID", " 123456789012 ");
        app.onCreate();
        // No Play services are installed yet, so Play Games stays off.
        assertFalse(PlayGamesState.initialized);

        installPlayServices(1);
        app.onCreate();
        // Version 1 is too old to start Play Games.
        assertFalse(PlayGamesState.initialized);

        installPlayServices(99_000_000);
        app.onCreate();
        // With a current version, onCreate initializes Play Games and hands the application to
        // GamesException and to the auth manager.
        assertTrue(PlayGamesState.initialized);
        assertSame(app, GamesException.application());
        assertSame(app, AuthSession.instance.get().manager.application);
    }

    /**
     * Registers com.google.android.gms as an enabled package with the given long version code in
     * Robolectric's package manager.
     */
    private static void installPlayServices(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
