// Stand-in for androidx.activity's FullyDrawnReporter: reports fully drawn once, when no reporter holds it back.
package androidx.activity;

public final class FullyDrawnReporterInternals {
    private final Object lock = new Object();
    private final Runnable reportFullyDrawn;
    public int reporters;
    private boolean reported;

    public FullyDrawnReporterInternals(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    public static void reportFullyDrawnIfReady(FullyDrawnReporterInternals reporter) {
        synchronized (reporter.lock) {
            if (reporter.reporters == 0 && !reporter.reported) {
                reporter.reported = true;
                // Runs the report here, inside the lock; the library's FullyDrawnReporter posts it
                // to its executor instead.
                reporter.reportFullyDrawn.run();
            }
        }
    }
}
