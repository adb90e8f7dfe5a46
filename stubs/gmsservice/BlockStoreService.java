// Stand-in for Play services' Block Store: keeps bytes by key and whether end-to-end encryption is
// available, set by tests and the start script's blockStore host lines; each operation answers by
// its setting (see Calls): isEndToEnd (the encryption check), store, retrieve and delete.
package gmsservice;

import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import com.google.android.gms.tasks.Task;

public final class BlockStoreService implements BlockstoreClient {
    public static final BlockStoreService client = new BlockStoreService();
    public static final Map<String, byte[]> entries = new LinkedHashMap<>();
    public static boolean endToEnd;
    public static Object isEndToEnd;
    public static Object store;
    public static Object retrieve;
    public static Object delete;
    /** The last data stored. */
    public static StoreBytesData lastStore;
    private static final Calls calls = new Calls(BlockStoreService.class);

    static {
        reset();
    }

    private BlockStoreService() {
    }

    public static synchronized void reset() {
        entries.clear();
        endToEnd = true;
        isEndToEnd = store = retrieve = delete = "ok";
        lastStore = null;
        calls.clear();
    }

    /** Applies a host line's settings (any of the fields above, entries as text, release) and describes the state. */
    public static String set(JSONObject settings) {
        synchronized (BlockStoreService.class) {
            if (settings.optBoolean("reset")) {
                reset();
            }
            if (settings.has("endToEnd")) {
                endToEnd = settings.optBoolean("endToEnd");
            }
            isEndToEnd = Calls.setting(settings, "isEndToEnd", isEndToEnd);
            store = Calls.setting(settings, "store", store);
            retrieve = Calls.setting(settings, "retrieve", retrieve);
            delete = Calls.setting(settings, "delete", delete);
            JSONObject texts = settings.optJSONObject("entries");
            if (texts != null) {
                entries.clear();
                for (Iterator<String> keys = texts.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    entries.put(key, texts.optString(key).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        if (settings.optBoolean("release")) {
            calls.release();
        }
        return describe();
    }

    /** The calls held until released. */
    public static int held() {
        return calls.heldCount();
    }

    public static synchronized String describe() {
        Map<String, String> texts = new LinkedHashMap<>();
        entries.forEach((key, bytes) -> texts.put(key, new String(bytes, StandardCharsets.UTF_8)));
        return "entries=" + texts + " endToEnd=" + endToEnd + " lastBackup="
            + (lastStore == null ? null : lastStore.shouldBackupToCloud()) + " held=" + calls.heldCount();
    }

    @Override
    public Task<Boolean> isEndToEndEncryptionAvailable() {
        return calls.answer(() -> isEndToEnd, () -> endToEnd);
    }

    @Override
    public Task<Integer> storeBytes(StoreBytesData data) {
        return calls.answer(() -> store, () -> {
            // Takes bytes of any size under any number of keys, while Play services' Block Store
            // limits both.
            entries.put(data.getKey(), data.getBytes().clone());
            lastStore = data;
            return data.getBytes().length;
        });
    }

    @Override
    public Task<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request) {
        return calls.answer(() -> retrieve, () -> {
            Map<String, RetrieveBytesResponse.BlockstoreData> found = new LinkedHashMap<>();
            // isRetrieveAll is never read, so a retrieve-all request answers only the keys it
            // lists, while Block Store then answers every entry.
            for (String key : request.getKeys()) {
                byte[] bytes = entries.get(key);
                if (bytes != null) {
                    found.put(key, new RetrieveBytesResponse.BlockstoreData(key, bytes.clone()));
                }
            }
            return new RetrieveBytesResponse(found);
        });
    }

    @Override
    public Task<Boolean> deleteBytes(DeleteBytesRequest request) {
        return calls.answer(() -> delete, () -> {
            boolean deleted = false;
            // isDeleteAll is never read either, so a delete-all request removes only the keys it
            // lists.
            for (String key : request.getKeys()) {
                deleted |= entries.remove(key) != null;
            }
            return deleted;
        });
    }
}
