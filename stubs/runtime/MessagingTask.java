// Stand-in for Firebase Messaging's init-executor task: starts a sync when auto-init is on, then completes.
package runtime;

import async.TaskCompletionSource2;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompletionSource2 completion;

    public MessagingTask(FirebaseMessaging messaging, TaskCompletionSource2 completion, int kind) {
        this.messaging = messaging;
        this.completion = completion;
    }

    @Override
    public void run() {
        // An unset flag means off here; Firebase falls back to the data collection default
        // instead.
        if (Boolean.TRUE.equals(messaging.autoInit.autoInitEnabled)) {
            messaging.startSyncIfNecessary();
        }
        completion.complete(null);
    }
}
