/*
 * Main-thread work for the activity, chosen by kind. Kind 0 refreshes the system bars and then
 * schedules an insets dispatch. Any other kind clears the retry flag and sends the insets to the
 * page.
 */
package shell;

import app.alrolia.game.MainActivity;

/**
 * Kind 0 re-applies the system bars and the insets once things have settled; kind 1 is a
 * scheduled insets dispatch.
 */
public final class ShellRunnable implements Runnable {
    private final MainActivity activity;
    private final int kind;

    public ShellRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.updateSystemBars();
            activity.scheduleInsetsDispatch();
        } else {
            // Cleared before dispatching, so a dispatch that schedules another retry can set the
            // flag again.
            activity.retryScheduled = false;
            activity.dispatchInsetsToWeb();
        }
    }
}
