// Stand-in for androidx.activity's platform back callback: runs its action on each back press.
package androidx.activity;

import android.window.OnBackInvokedCallback;

import lambdas.Producer;

public final class a0_2 implements OnBackInvokedCallback {
    private final Producer action;

    public a0_2(Producer action) {
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        action.invoke();
    }
}
