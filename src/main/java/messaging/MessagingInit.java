package messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import async.TaskCompletionSource2;

import builders.TaskBuilder;

import com.google.firebase.messaging.AutoInit;
import com.google.firebase.messaging.FirebaseMessaging;

import core.AppHandle;

import dispatch.CallbackAction;
import dispatch.EventBus;

import eventapi.EventHandler;

import runtime.MessagingTask;

public final class MessagingInit {
    public NotificationManager notificationManager;

    /**
     * Returns the messaging instance for the default app. The lookup runs under the
     * FirebaseMessaging class lock, so concurrent callers get the same result.
     */
    public static FirebaseMessaging getMessaging() {
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(AppHandle.getDefault());
        }
        return instance;
    }

    public static void enableAutoInit(TaskBuilder builder) {
        AutoInit autoInit = getMessaging().autoInit;
        // Turn auto-init on and persist the flag
        synchronized (autoInit) {
            autoInit.initialize();
            EventHandler handler = autoInit.dataCollectionDefaultChangeEventHandler;
            if (handler != null) {
                ((EventBus) autoInit.subscriber).unsubscribe(handler);
                // The reference is cleared right after unsubscribing, so a later call finds null
                // and does not unsubscribe the same handler again.
                autoInit.dataCollectionDefaultChangeEventHandler = null;
            }
            AppHandle app = autoInit.messaging.firebaseApp;
            app.ensureActive();
            // MODE_PRIVATE keeps the file to the app. apply() writes the file asynchronously, so the
            // stored flag may lag the in-memory field set below.
            SharedPreferences.Editor editor = app.context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit();
            editor.putBoolean("auto_init", true);
            editor.apply();
            autoInit.messaging.startSyncIfNecessary();
            autoInit.autoInitEnabled = Boolean.TRUE;
        }
        FirebaseMessaging messaging = getMessaging();
        messaging.getClass();
        // The completion is handed to the task run on the init executor. The builder's callback
        // listens on that completion's task, not on the executor.
        TaskCompletionSource2 completion = new TaskCompletionSource2();
        messaging.initExecutor.execute(new MessagingTask(messaging, completion, 1));
        completion.task.addListener(new CallbackAction(builder, 1));
    }
}
