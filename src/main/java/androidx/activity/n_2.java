/*
 * Runnable that packs many unrelated deferred actions into one class. The kind set at construction
 * picks a branch in run(), and the single target object is cast to whatever that branch needs, so
 * a mismatched pair throws ClassCastException only when the task runs. Many branches pass the
 * target to a static helper. Others do the work inline: writing a preference queue, persisting
 * marked session data, loading an emoji font, sending process pause and stop events, and
 * recreating an activity. Both fields are final, so any state shared between runs lives in the
 * target and is guarded by the target's own locks.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryInternals;
import androidx.lifecycle.ProcessLifecycleOwnerInternals;

import app.alrolia.game.MainThreadSplashPlugin;
import app.alrolia.game.platformgames.PlatformGamesPlugin;

import async.PostedRunnable;

import com.capacitorjs.plugins.keyboard.KeyboardPlugin;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV8Plus;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.google.android.gms.internal.auth.x0_2;
import com.tiktok.appevents.DeeplinkCallbackWrapper;
import com.tiktok.appevents.TTAppEventLogger;

import dispatch.CallbackAction;

import fontconfig.FontLoader;

import fonts.FontResult;

import loading.LoadCallback;

import metadata.MetadataReader;

import pending.PendingKeys;

import platform.ReconcileRequest;
import platform.ResultHandler;
import platform.ResultStatus;

import prefs.PrefsQueue;

import recreation.RecreateCallbacks;
import recreation.RecreateHelper;

import runtime.IntentRequest;
import runtime.ResourceHolder;

import scheduler.WorkScheduler;

import scheduling.Scheduler;

import session.SessionMetadata;

import storage.KeyValueMap;

import typeface.TypefaceFactory;

import widget.Component;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class n_2 implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 27 have their own cases, and any other value
     * reaches the default branch.
     */
    public final int kind;
    /**
     * The only input of every branch. run() casts it to the type that branch expects, and it is
     * never replaced.
     */
    public final Object target;

    public n_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the whole queue as one string in which each entry is followed by the separator. A
     * queue of "a" and "b" with separator "," is stored as "a,b,", and an empty queue stores an
     * empty string. The queue's monitor is held through the synchronous commit(), so code that
     * locks the same queue cannot change it while it is joined and written.
     */
    private final void syncPrefsQueue() {
        PrefsQueue prefsQueue = (PrefsQueue) this.target;
        synchronized (prefsQueue.queue) {
            SharedPreferences.Editor editor = prefsQueue.preferences.edit();
            String key = prefsQueue.key;
            StringBuilder builder = new StringBuilder();
            for (String s : prefsQueue.queue) {
                builder.append(s);
                builder.append(prefsQueue.separator);
            }
            editor.putString(key, builder.toString()).commit();
            return;
        }
    }

    /**
     * Writes the user id only when its mark is set. The mark is checked and cleared, and the value
     * read, under the reference's lock. The store write happens after that lock is released.
     */
    private final void serializeUserIdIfMarked() {
        SessionMetadata metadata = (SessionMetadata) this.target;
        int changed;
        String reference;
        synchronized (metadata.userId) {
            boolean marked = metadata.userId.isMarked();
            changed = 0;
            if (marked) {
                reference = metadata.userId.getReference();
                metadata.userId.set(reference, false);
                changed = 1;
            } else {
                reference = null;
            }
        }
        // changed is 1 only when a marked value was taken. The value written is whatever reference
        // was stored, which may itself be null.
        if (changed != 0) {
            metadata.store.writeUserId(metadata.sessionId, reference);
        }
    }

    /**
     * Takes a snapshot of the pending key-value map and persists it, but only when that map is
     * marked.
     */
    private final void serializeKeysIfMarked() {
        PendingKeys pendingKeys = (PendingKeys) this.target;
        AtomicReference<Runnable> queued = pendingKeys.queued;
        Map<String, String> map = null;
        queued.set(null);
        synchronized (pendingKeys) {
            if (pendingKeys.pending.isMarked()) {
                KeyValueMap keyValues = pendingKeys.pending.getReference();
                synchronized (keyValues) {
                    // Copies the values under the map's own lock into an unmodifiable snapshot, so
                    // the write below uses a fixed copy even if the live map changes afterwards.
                    map = Collections.unmodifiableMap(new HashMap<>(keyValues.values));
                }
                AtomicMarkableReference<KeyValueMap> pending = pendingKeys.pending;
                // The mark is cleared while pendingKeys' lock is still held, so code that uses the
                // same lock sees the copy and the unmarking happen together.
                pending.set(pending.getReference(), false);
            }
        }
        // map stays null when nothing was marked, so no write happens. Otherwise the write runs
        // outside both locks, using the owner's session id and this instance's scope.
        if (map != null) {
            SessionMetadata owner = pendingKeys.owner;
            owner.store.writeKeys(owner.sessionId, map, pendingKeys.scope);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ReportFullyDrawnExecutor owner = (ReportFullyDrawnExecutor) this.target;
                    // A null runnable makes this branch do nothing. The runnable runs before the
                    // field is cleared, so if it throws, currentRunnable stays set.
                    Runnable runnable = owner.currentRunnable;
                    if (runnable != null) {
                        runnable.run();
                        owner.currentRunnable = null;
                    }
                    return;
                }
            case 1:
                FullyDrawnReporterInternals.reportFullyDrawnIfReady((FullyDrawnReporterInternals) this.target);
                return;
            case 2:
                {
                    View view = (View) this.target;
                    // Flag value 0 asks for the soft keyboard for this view with no extra show
                    // flags.
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(view, 0);
                    return;
                }
            case 3:
                {
                    // Load the emoji font and build its metadata, then report to the callback
                    FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
                    // With no callback registered, loading is skipped entirely and cleanUp() is
                    // not called.
                    synchronized (loader.lock) {
                        if (loader.callback == null) {
                            return;
                        }
                    }
                    // error holds whatever ends the attempt: a retrieval that threw, a build step
                    // that threw, or the not-OK result wrapped below. Every path that sets it
                    // reaches the onFailed report after the labelled block.
                    Throwable error;
                    failed: {
                        FontResult fontResult;
                        int resultCode;
                        try {
                            // If retrieveFontInfo throws, control jumps straight to the failure
                            // report, before any typeface work starts.
                            fontResult = loader.retrieveFontInfo();
                            resultCode = fontResult.resultCode;
                            if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                                synchronized (loader.lock) {}
                            }
                        } catch (Throwable e) {
                            error = e;
                            break failed;
                        }
                        // Only RESULT_CODE_OK (0) builds a typeface. Any other code fails with a
                        // message carrying it, such as "(1)".
                        if (resultCode == FontsContractCompat.Columns.RESULT_CODE_OK) {
                            try {
                                ResourceHolder repo;
                                try {
                                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                    FontLoader fontLoader = loader.fontProviderHelper;
                                    Context context = loader.context;
                                    fontLoader.getClass();
                                    // createFromFontInfo takes an array, so the single result is
                                    // wrapped in a one-element array and built with the normal
                                    // style.
                                    FontResult[] fonts = {fontResult};
                                    Trace.beginSection("TypefaceCompat.createFromFontInfo");
                                    Typeface typeface;
                                    try {
                                        typeface = TypefaceFactory.createFromFontInfo(context, fonts, Typeface.NORMAL);
                                    } finally {
                                        Trace.endSection();
                                    }
                                    // The font file is memory-mapped separately from the typeface.
                                    // Both the buffer and the typeface must be non-null, or the
                                    // attempt fails with "Unable to open file.".
                                    MappedByteBuffer buffer = x0_2.l(loader.context, fontResult.source);
                                    if (buffer == null || typeface == null) {
                                        throw new RuntimeException("Unable to open file.");
                                    }
                                    try {
                                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                        // The repository pairs the built typeface with the
                                        // metadata read from the mapped buffer.
                                        repo = new ResourceHolder(typeface, MetadataReader.read(buffer));
                                    } catch (Throwable e) {
                                        // Each catch ends the trace section it opened before
                                        // rethrowing, so the begin and end calls stay balanced on
                                        // failure as well as on success.
                                        Trace.endSection();
                                        throw e;
                                    }
                                    // These two endSection calls close the metadata section and
                                    // then the buildTypeface section, in reverse order of opening.
                                    Trace.endSection();
                                } catch (Throwable e) {
                                    Trace.endSection();
                                    throw e;
                                }
                                Trace.endSection();
                                // The callback is read under the loader's lock, so one cleared
                                // concurrently is not invoked.
                                synchronized (loader.lock) {
                                    LoadCallback callback = loader.callback;
                                    if (callback != null) {
                                        callback.onLoaded(repo);
                                    }
                                }
                                // cleanUp() runs after both the success report and the failure report.
                                loader.cleanUp();
                                return;
                            } catch (Throwable e) {
                                error = e;
                            }
                        } else {
                            try {
                                // The exception is thrown and caught at once only to store it in
                                // error, so a not-OK code reaches onFailed in the same way as a
                                // thrown failure.
                                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                            } catch (Throwable e) {
                                error = e;
                            }
                        }
                    }
                    // Failure reports use the same lock and null check as the success report, so a
                    // callback cleared meanwhile is skipped here as well.
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 4:
                {
                    ProcessLifecycleOwnerInternals processOwner = (ProcessLifecycleOwnerInternals) this.target;
                    LifecycleRegistryInternals registry = processOwner.registry;
                    // Pause is dispatched only when resumedCounter is 0, and it sets pauseSent. Stop
                    // needs startedCounter to be 0 and pauseSent to be set, and it sets stopSent.
                    if (processOwner.resumedCounter == 0) {
                        // pauseSent is set before the event is handled, while stopSent below is
                        // set only after ON_STOP has been handled.
                        processOwner.pauseSent = true;
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    // Example: with resumedCounter 0 and startedCounter 0, one run sends ON_PAUSE
                    // and then ON_STOP. With resumedCounter 0 but startedCounter 1, only ON_PAUSE
                    // is sent, and ON_STOP waits for a run in which startedCounter is 0 and
                    // pauseSent is still set.
                    if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        processOwner.stopSent = true;
                    }
                    return;
                }
            case 5:
                // Cases 5 to 16 pass the target unchanged to a static helper. The cast in each
                // call is the only check that the target suits its kind.
                AppEventQueue.flush((FlushReason) this.target);
                return;
            case 6:
                UserDataStore.setUserDataAndHash((Bundle) this.target);
                return;
            case 7:
                AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint((GraphRequest) this.target);
                return;
            case 8:
                CodelessMatcher.matchViews((CodelessMatcher) this.target);
                return;
            case 9:
                InAppPurchaseBillingClientWrapperV8Plus.queryPurchases((InAppPurchaseBillingClientWrapperV8Plus.QueryResultCallback) this.target);
                return;
            case 10:
                CancellationTokenSource.cancelScheduled((CancellationTokenSource) this.target);
                return;
            case 11:
                Task.Companion.delayElapsed((TaskCompletionSource) this.target);
                return;
            case 12:
                FetchedAppGateKeepersManager.notifyCompleted((FetchedAppGateKeepersManager.Callback) this.target);
                return;
            case 13:
                FetchedAppSettingsManager.notifyError((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target);
                return;
            case 14:
                FileLruCache.deleteFiles((File[]) this.target);
                return;
            case 15:
                FileLruCache.trim((FileLruCache) this.target);
                return;
            case 16:
                TTAppEventLogger.fetchDeferredDeeplink((DeeplinkCallbackWrapper) this.target);
                return;
            case 17:
                syncPrefsQueue();
                return;
            case 18:
                {
                    IntentRequest request = (IntentRequest) this.target;
                    // Logs a warning that includes the intent's action, then completes the request
                    // with a null result, so anything waiting on that completion is released
                    // without a value.
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                    request.completion.complete(null);
                    return;
                }
            case 19:
                KeyboardPlugin.hide((KeyboardPlugin) this.target);
                return;
            case 20:
                {
                    ResourceHolder holder = (ResourceHolder) this.target;
                    Scheduler scheduler = holder.scheduler;
                    // The holder is wrapped with kind 17 and passed to its scheduler. Because the
                    // scheduler is cast to WorkScheduler, a holder with any other scheduler type
                    // throws ClassCastException here.
                    CallbackAction action = new CallbackAction(holder, 17);
                    ((WorkScheduler) scheduler).schedule(action);
                    return;
                }
            case 21:
                serializeUserIdIfMarked();
                return;
            case 22:
                serializeKeysIfMarked();
                return;
            case 23:
                MainThreadSplashPlugin.hideIfNeverAsked((MainThreadSplashPlugin) this.target);
                return;
            case 24:
                ViewObserver.process((ViewObserver) this.target);
                return;
            case 25:
                PlatformGamesPlugin.finishReconcile((ReconcileRequest) this.target);
                return;
            case 26:
                ((ResultHandler) this.target).deliver(ResultStatus.TIMEOUT, null, null);
                return;
            case 27:
                {
                    Activity activity = (Activity) this.target;
                    // A finishing activity is left alone, and nothing is recreated.
                    if (!activity.isFinishing()) {
                        Handler handler = RecreateHelper.mainHandler;
                        Method relaunch = RecreateHelper.relaunchMethod;
                        int sdk = Build.VERSION.SDK_INT;
                        // From API 28 (P) onward, the platform recreate() is called directly.
                        if (sdk >= Build.VERSION_CODES.P) {
                            activity.recreate();
                        } else {
                            // Older releases go through the reflective hooks when they were found
                            fallback: {
                                // The reflective route needs a stop hook, and on O and O_MR1 it
                                // also needs the relaunch method. Example: on API 26 with
                                // relaunchMethod null the test fails, and the plain recreate() at
                                // the end runs. On API 24 with stopMethod present the test passes.
                                if ((sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 || relaunch != null)
                                        && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
                                    swallow: {
                                        Throwable error;
                                        Object token;
                                        Object thread;
                                        Application application;
                                        RecreateCallbacks callbacks;
                                        int useRelaunch;
                                        try {
                                            // A null token or a null thread value leaves the
                                            // fallback block, and the plain recreate() at the end
                                            // runs.
                                            token = RecreateHelper.tokenField.get(activity);
                                            if (token == null) {
                                                break fallback;
                                            }
                                            thread = RecreateHelper.threadField.get(activity);
                                            if (thread == null) {
                                                break fallback;
                                            }
                                            application = activity.getApplication();
                                            callbacks = new RecreateCallbacks(activity);
                                            // The callbacks are registered before recreation. A
                                            // kind 11 PostedRunnable carrying them and the token
                                            // is posted to the main handler. The kind 12 post made
                                            // after recreation receives the application and these
                                            // same callbacks.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            handler.post(new PostedRunnable(11, callbacks, token, false));
                                            // useRelaunch is 1 only on O and O_MR1, where the
                                            // relaunch method is invoked instead of recreate().
                                            useRelaunch = sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 ? 0 : 1;
                                        } catch (Throwable e) {
                                            error = e;
                                            break swallow;
                                        }
                                        done: {
                                            Throwable failure;
                                            if (useRelaunch != 0) {
                                                try {
                                                    try {
                                                        Integer zero = 0;
                                                        Boolean no = Boolean.FALSE;
                                                        // The relaunch call gets the thread and the token,
                                                        // plus fixed arguments: nulls, Integer 0 and Boolean
                                                        // false. The argument list must match
                                                        // relaunchMethod's parameters, or invoke throws and
                                                        // control ends up at the fallback.
                                                        relaunch.invoke(thread, token, null, null, zero, no, null, null, no, no);
                                                        break done;
                                                    } catch (Throwable e) {
                                                        failure = e;
                                                    }
                                                } catch (Throwable e) {
                                                    error = e;
                                                    break swallow;
                                                }
                                            } else {
                                                try {
                                                    try {
                                                        activity.recreate();
                                                        break done;
                                                    } catch (Throwable e) {
                                                        failure = e;
                                                    }
                                                } catch (Throwable e) {
                                                    error = e;
                                                    break swallow;
                                                }
                                            }
                                            // When the recreation step threw, the kind 12 runnable
                                            // is still posted before the failure is rethrown. That
                                            // failure is caught into error, so the plain
                                            // recreate() below runs next.
                                            try {
                                                handler.post(new PostedRunnable(12, application, callbacks, false));
                                                throw failure;
                                            } catch (Throwable e) {
                                                error = e;
                                                break swallow;
                                            }
                                        }
                                        try {
                                            // On success the kind 12 runnable is posted and the
                                            // method returns, which skips the plain recreate().
                                            handler.post(new PostedRunnable(12, application, callbacks, false));
                                            return;
                                        } catch (Throwable e) {
                                            error = e;
                                        }
                                    }
                                }
                            }
                            // Reached below API 28 when the hooks are missing, a field value is
                            // null, or any step above threw. Each of these paths ends in the
                            // platform recreate().
                            activity.recreate();
                        }
                    }
                    return;
                }
            default:
                {
                    ((Component) this.target).getClass();
                    return;
                }
        }
    }
}
