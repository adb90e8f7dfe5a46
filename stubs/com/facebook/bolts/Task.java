// Stand-in for the Facebook SDK's bolts Task: its companion's delay ending (f) completes the delayed task.
package com.facebook.bolts;

public class Task {
    public static final class Companion {
        private Companion() {
        }

        public static void f(TaskCompletionSource<Object> source) {
            source.trySetResult(null);
        }
    }
}
