/*
 * Checks a Game Stats event as it is built. The name is checked once in the constructor, and each
 * property key is checked before its value goes into the shared bundle.
 */
package gamestatsbuilder;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Builds a Game Stats event: a non-empty name and at most 25 properties in one bundle.
 */
public final class GameStatsBuilder {
    public final String name;
    public final Bundle bundle = new Bundle();

    public GameStatsBuilder(String name) {
        // An empty name fails here with IllegalArgumentException.
        Preconditions.checkArgument(!name.isEmpty(), "eventName cannot be empty");
        this.name = name;
    }

    /** Checks a key before its value is put: not empty, and no new key once 25 are held. */
    public void checkKey(String key) {
        Preconditions.checkArgument(!key.isEmpty(), "Key cannot be empty.");
        // Overwriting a key that is already held is allowed at the limit. With 25 keys held,
        // checking an existing key passes, while a new key throws.
        if (!bundle.containsKey(key) && bundle.size() >= 25) {
            throw new IllegalStateException("Cannot add more than 25 properties.");
        }
    }
}
