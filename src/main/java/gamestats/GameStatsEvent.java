/*
 * Holds one Game Stats event as three immutable fields: the elapsed-realtime timestamp, the name
 * and the property bundle.
 */
package gamestats;

import android.os.Bundle;

/**
 * A Game Stats event: when it happened (elapsed realtime), its name and its properties.
 */
public final class GameStatsEvent {
    public final long elapsedRealtime;
    public final String name;
    public final Bundle bundle;

    public GameStatsEvent(long elapsedRealtime, String name, Bundle bundle) {
        this.elapsedRealtime = elapsedRealtime;
        this.name = name;
        this.bundle = bundle;
    }
}
