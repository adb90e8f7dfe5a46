// Stand-in for the Play services tasks library's executors: mainThread is
// com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD under its other name.
package app.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor mainThread = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;

    private TaskExecutors() {
    }
}
