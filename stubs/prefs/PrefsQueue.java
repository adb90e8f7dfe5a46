// Stand-in for Firebase Messaging's SharedPreferencesQueue: a queue of strings kept in one preference,
// each followed by the separator.
package prefs;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PrefsQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public PrefsQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
