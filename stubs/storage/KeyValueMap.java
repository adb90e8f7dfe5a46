// Stand-in for Crashlytics' KeysMap: custom keys and their values.
package storage;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueMap {
    /**
     * Unbounded here; Crashlytics' KeysMap caps the entry count and truncates keys and values.
     */
    public final Map<String, String> values = new HashMap<>();
}
