// Stand-in for androidx.lifecycle's SavedStateHandle: its values, saved as parallel key and value lists.
package androidx.lifecycle;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateHandleInternals {
    public final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Unlike SavedStateHandle, no registered saved-state providers refresh the values before
     * saving.
     */
    public static Bundle saveState(SavedStateHandleInternals handle) {
        Bundle state = new Bundle();
        state.putSerializable("keys", new ArrayList<>(handle.values.keySet()));
        state.putSerializable("values", new ArrayList<>(handle.values.values()));
        return state;
    }
}
