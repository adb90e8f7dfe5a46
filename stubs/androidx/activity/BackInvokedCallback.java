// Stand-in for androidx.activity's platform back callback: runs its action on each back press.
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    private final Function0<Object> action;

    public BackInvokedCallback(Function0<Object> action) {
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        action.invoke();
    }
}
