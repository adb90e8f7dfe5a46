/*
 * Sets Play Games up once per process from any context. Under a class-wide lock it stores the
 * application, installs a sign-in session unless one is already set, and then marks the process
 * initialized.
 */
package gamesinit;

import android.app.Application;
import android.content.Context;

import app.games.internal.AuthManagerFactory;
import app.games.internal.AuthSession;
import app.games.internal.GamesException;

/**
 * Sets the Play Games SDK up once per process: the application, the sign-in manager's session and
 * the initialized flag, which is set last.
 */
public final class GamesInitializer {
    private GamesInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (GamesException.initialized) {
            return;
        }
        // The application context is used so the session does not hold on to an activity.
        Application application = (Application) context.getApplicationContext();
        GamesException.setApplication(application);
        // compareAndSet keeps a session installed earlier instead of replacing it.
        AuthSession.instance.compareAndSet(null, new AuthSession(application, AuthManagerFactory.getInstance(application)));
        // Set only after both steps succeed, so a call that throws partway leaves the flag false
        // and a later call tries again.
        GamesException.initialized = true;
    }
}
