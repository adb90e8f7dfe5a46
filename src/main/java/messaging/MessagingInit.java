package messaging;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import androidx.core.view.r_2;

import api.ApiCall;

import async.TaskCompletionSource2;

import builders.TaskBuilder;

import com.facebook.appevents.b_2;
import com.google.firebase.messaging.FirebaseMessaging;

import core.AppHandle;

import dispatch.CallbackAction;
import dispatch.EventBus;

import eventapi.EventSource;

import runtime.MessagingTask;

public final class MessagingInit {
    public NotificationManager notificationManager;

    /**
     * Returns the messaging instance for the default app. The lookup runs under the
     * FirebaseMessaging class lock, so concurrent callers get the same result.
     */
    public static FirebaseMessaging getMessaging() {
        ApiCall ignored = FirebaseMessaging.l;
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(AppHandle.getDefault());
        }
        return instance;
    }

    public static void enableAutoInit(TaskBuilder builder) {
        r_2 autoInit = getMessaging().e;
        // Turn auto-init on and persist the flag
        synchronized (autoInit) {
            autoInit.d();
            b_2 handler = (b_2) autoInit.c;
            if (handler != null) {
                ((EventBus) (EventSource) autoInit.b).unsubscribe(handler);
                // The reference is cleared right after unsubscribing, so a later call finds null
                // and does not unsubscribe the same handler again.
                autoInit.c = null;
            }
            AppHandle app = ((FirebaseMessaging) autoInit.e).a;
            app.ensureActive();
            // Mode 0 is private to the app. apply() writes the file asynchronously, so the stored
            // flag may lag the in-memory field set below.
            SharedPreferences.Editor editor = app.context.getSharedPreferences("com.google.firebase.messaging", 0).edit();
            editor.putBoolean("auto_init", true);
            editor.apply();
            ((FirebaseMessaging) autoInit.e).h();
            autoInit.d = Boolean.TRUE;
        }
        FirebaseMessaging messaging = getMessaging();
        messaging.getClass();
        // The completion is handed to the task run on executor f. The builder's callback listens
        // on that completion's task, not on the executor.
        TaskCompletionSource2 completion = new TaskCompletionSource2();
        messaging.f.execute(new MessagingTask(messaging, completion, 1));
        completion.task.addListener(new CallbackAction(builder, 1));
    }
}
