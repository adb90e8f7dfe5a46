// Stand-in for an obfuscated library type: the system-bar controller that MainActivity drives
// (behaviour, hide, show); k2, m2_2 and n2_2 in androidx.core.view are its implementations.
package com.google.android.gms.internal.auth;

public abstract class r0_2 {
    /** Lets the hidden bars come back for a moment on a swipe. */
    public abstract void t();

    public abstract void l(int types);

    public abstract void u(int types);
}
