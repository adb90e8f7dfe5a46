// Stand-in for Firebase Messaging's service bind request: the intent and the completion it ends with.
package runtime;

import android.content.Intent;

import async.TaskCompletionSource2;

public final class IntentRequest {
    public final Intent intent;
    public final TaskCompletionSource2 completion = new TaskCompletionSource2();

    public IntentRequest(Intent intent) {
        this.intent = intent;
    }
}
