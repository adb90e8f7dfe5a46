// Stand-in for the Play services tasks library: the Task implementation (see h).
package l5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class q_2<T> extends h<T> {
    /** Set when the task was cancelled. */
    public volatile boolean d;

    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception error;

    boolean complete(T value, Exception failure) {
        List<Runnable> due;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            error = failure;
            due = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : due) {
            listener.run();
        }
        return true;
    }

    @Override
    public boolean k() {
        synchronized (lock) {
            return complete && error == null && !d;
        }
    }

    @Override
    public Exception h() {
        synchronized (lock) {
            return error;
        }
    }

    @Override
    public T i() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> h<T> e(Executor executor, e_2<R> listener) {
        whenComplete(() -> {
            if (k()) {
                executor.execute(() -> listener.e((R) i()));
            }
        });
        return this;
    }

    @Override
    public h<T> c(Executor executor, d_2 listener) {
        whenComplete(() -> {
            Exception failure = h();
            if (failure != null) {
                executor.execute(() -> listener.d(failure));
            }
        });
        return this;
    }

    /**
     * Continuation: once this task finishes, successfully or not, runs the continuation on the main
     * thread (j_2.a) and completes as the task it returns does.
     */
    public <R> q_2<R> m(a_2<T, R> continuation) {
        i_2<R> next = new i_2<>();
        whenComplete(() -> j_2.a.execute(() -> {
            h<R> then;
            try {
                then = continuation.a(this);
            } catch (RuntimeException error) {
                next.c(error);
                return;
            }
            then.e(Runnable::run, (R result) -> next.d(result));
            then.c(Runnable::run, next::c);
        }));
        return next.a;
    }

    private void whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
