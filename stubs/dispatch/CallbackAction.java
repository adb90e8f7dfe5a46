// Stand-in for an obfuscated library callback: kind 1 tells a task builder its task completed; other kinds
// release a resource holder once its work is scheduled.
package dispatch;

import builders.TaskBuilder;

import runtime.ResourceHolder;

public final class CallbackAction implements Runnable {
    private final Object target;
    private final int kind;

    public CallbackAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((TaskBuilder) target).onComplete();
        } else {
            ((ResourceHolder) target).release();
        }
    }
}
