// Stand-in for androidx.tracing's Trace: whether app tracing is on (off here).
package compat;

public final class Tracing {
    public static final int state = 0;

    private Tracing() {
    }
}
