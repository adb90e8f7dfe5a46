// Part of the Play services stand-ins (see PlayGamesService, BlockStoreService): answers their calls
// by a setting read when the call comes: "wait" holds it until released, a number fails it with that
// status code, anything else answers from the stand-in's state.
package gmsservice;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

final class Calls {
    private final Object lock;
    private final List<Runnable> held = new ArrayList<>();

    Calls(Object lock) {
        this.lock = lock;
    }

    <T> Task<T> answer(Supplier<Object> setting, Callable<T> result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Runnable() {
            @Override
            public void run() {
                T value = null;
                Exception error = null;
                synchronized (lock) {
                    Object now = setting.get();
                    if ("wait".equals(now)) {
                        held.add(this);
                        return;
                    }
                    if (now instanceof Number) {
                        error = new ApiException(new Status(((Number) now).intValue(), null, null, null));
                    } else {
                        try {
                            value = result.call();
                        } catch (Exception failed) {
                            error = failed;
                        }
                    }
                }
                if (error != null) {
                    source.trySetException(error);
                } else {
                    source.trySetResult(value);
                }
            }
        }.run();
        // Unless the call is held, the task is already complete when it is returned, while Play
        // services completes its tasks later, from the service's reply.
        return source.getTask();
    }

    /** Answers the held calls by the settings now; those still set to "wait" stay held. */
    void release() {
        List<Runnable> due;
        synchronized (lock) {
            due = new ArrayList<>(held);
            held.clear();
        }
        due.forEach(Runnable::run);
    }

    int heldCount() {
        synchronized (lock) {
            return held.size();
        }
    }

    void clear() {
        synchronized (lock) {
            held.clear();
        }
    }

    /** A host line's setting for one operation, or the current one when the line names none. */
    static Object setting(JSONObject settings, String name, Object current) {
        return settings.has(name) ? settings.opt(name) : current;
    }

    static ApiException failure(int statusCode) {
        return new ApiException(new Status(statusCode, null, null, null));
    }
}
