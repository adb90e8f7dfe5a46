// Stand-in for Play services' TaskCompletionSource: completes its task once; the task then runs its listeners.
package async;

import java.util.ArrayList;
import java.util.List;

public final class TaskCompletionSource2 {
    public final Task task = new Task();

    /** Completes the task with result; false when it was already complete. */
    public boolean complete(Object result) {
        List<Runnable> waiting;
        synchronized (task) {
            if (task.done) {
                return false;
            }
            task.done = true;
            task.result = result;
            waiting = new ArrayList<>(task.listeners);
            task.listeners.clear();
        }
        // Listeners run here on the completing thread; Play services' tasks run them on an
        // executor, the main thread by default.
        for (Runnable listener : waiting) {
            listener.run();
        }
        return true;
    }

    public static final class Task {
        private final List<Runnable> listeners = new ArrayList<>();
        private boolean done;
        public Object result;

        /** Runs listener when the task completes, or now if it has. */
        public void addListener(Runnable listener) {
            synchronized (this) {
                if (!done) {
                    listeners.add(listener);
                    return;
                }
            }
            listener.run();
        }
    }
}
