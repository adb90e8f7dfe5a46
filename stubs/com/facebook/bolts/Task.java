// Stand-in for the Facebook SDK's bolts Task: its companion's delay ending (delayElapsed) completes the
// delayed task.
package com.facebook.bolts;

public class Task {
    public static final class Companion {
        private Companion() {
        }

        public static void delayElapsed(TaskCompletionSource<Object> source) {
            source.trySetResult(null);
        }
    }
}
