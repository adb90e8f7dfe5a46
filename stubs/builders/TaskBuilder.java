// Stand-in for a library callback that waits on a task: told when the task completes.
package builders;

public interface TaskBuilder {
    void onComplete();
}
