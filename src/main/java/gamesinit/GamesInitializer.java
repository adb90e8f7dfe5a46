package gamesinit;

import android.app.Application;
import android.content.Context;

import app.games.internal.GamesException;

/**
 * Sets the Play Games SDK up once per process.
 */
public final class GamesInitializer {
    private GamesInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (GamesException.initialized) {
            return;
        }
        GamesException.setApplication((Application) context.getApplicationContext());
        GamesException.initialized = true;
    }
}
