// Stand-in for ComponentActivity's ReportFullyDrawnExecutor: the runnable waiting to run.
package androidx.activity;

public final class ReportFullyDrawnExecutor {
    public Runnable currentRunnable;
}
