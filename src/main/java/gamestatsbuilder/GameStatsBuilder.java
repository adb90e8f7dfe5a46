package gamestatsbuilder;

import android.os.Bundle;

import com.google.android.gms.common.internal.r_2;

/**
 * Builds a Game Stats event: a non-empty name and at most 25 properties in one bundle.
 */
public final class GameStatsBuilder {
    public final String name;
    public final Bundle bundle = new Bundle();

    public GameStatsBuilder(String name) {
        r_2.a("eventName cannot be empty", !name.isEmpty());
        this.name = name;
    }

    /** Checks a key before its value is put: not empty, and no new key once 25 are held. */
    public void checkKey(String key) {
        r_2.a("Key cannot be empty.", !key.isEmpty());
        if (!bundle.containsKey(key) && bundle.size() >= 25) {
            throw new IllegalStateException("Cannot add more than 25 properties.");
        }
    }
}
