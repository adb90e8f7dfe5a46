// Stand-in for Crashlytics' MetaDataStore: writes a session's user id and keys as JSON files in its folder.
package storage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class MetadataStore {
    private final File folder;

    public MetadataStore(File folder) {
        this.folder = folder;
    }

    /**
     * Files sit flat in the folder with the session id as a prefix; Crashlytics writes user-data,
     * keys and internal-keys inside each session's own directory.
     */
    public void writeUserId(String sessionId, String userId) {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        write(new File(folder, sessionId + "user-data"), new JSONObject(data));
    }

    /** Internal keys go to their own file. */
    public void writeKeys(String sessionId, Map<String, String> keys, boolean internal) {
        write(new File(folder, sessionId + (internal ? "internal-keys" : "keys")), new JSONObject(keys));
    }

    private static void write(File file, JSONObject json) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }
}
