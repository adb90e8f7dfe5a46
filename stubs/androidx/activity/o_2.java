// Stand-in for ComponentActivity's ReportFullyDrawnExecutor: the runnable waiting to run (l).
package androidx.activity;

public final class o_2 {
    public Runnable l;
}
