/*
 * Binds an activity and a fixed kind into a Runnable, so the same class can be queued for either
 * action. Every run of one instance repeats the same action.
 */
package androidx.activity;

/**
 * Kind 0 invalidates the activity's menu. Every other kind calls
 * ComponentActivityLambdas.onBackPressedFallback on the activity.
 */
public final class ComponentActivityRunnable implements Runnable {
    public final int kind;
    public final ComponentActivity activity;

    public ComponentActivityRunnable(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.invalidateMenu();
                return;
            default:
                ComponentActivityLambdas.onBackPressedFallback(this.activity);
                return;
        }
    }
}
