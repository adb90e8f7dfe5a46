/*
 * Subclasses LeakCleaner without adding members, so its shared instance below marks a failed
 * setup.
 */
package androidx.activity;

import core.LeakCleaner;

public final class InputMethodLeakCleaner extends LeakCleaner {
    /**
     * Shared instance that v returns when an input-method field is missing.
     */
    public static final InputMethodLeakCleaner failedInitialization = new InputMethodLeakCleaner();
}
