package androidx.activity;

import core.LeakCleaner;

public final class w_2 extends LeakCleaner {
    /**
     * Shared instance that v returns when an input-method field is missing.
     */
    public static final w_2 a = new w_2();
}
