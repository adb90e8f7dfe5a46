// Stand-in for a library scheduler that runs work off the caller's thread.
package scheduler;

import scheduling.Scheduler;

public interface WorkScheduler extends Scheduler {
    void schedule(Runnable work);
}
