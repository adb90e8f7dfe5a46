// Stand-in for the Play services tasks library's executors: mainThread is the l5 main-thread
// executor under its other name.
package app.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor mainThread = l5.j_2.a;

    private TaskExecutors() {
    }
}
