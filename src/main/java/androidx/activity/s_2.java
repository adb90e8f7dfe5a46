package androidx.activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Wrappers around the typed getParcelable calls and flag objects, which exist only from API 33.
 */
public abstract class s_2 {
    /**
     * A value of 0 requests no extra flags.
     */
    public static PackageManager.ApplicationInfoFlags c() {
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    public static PackageManager.ComponentInfoFlags d() {
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    /**
     * This is only a cast, so the argument must already be an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback h(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object l(Intent intent) {
        // The typed lookup returns null when the extra is absent or holds a different class.
        return intent.getParcelableExtra("androidx.browser.customtabs.extra.CONTEXT_IMAGE_DATA_URI", Uri.class);
    }

    public static Object m(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", type);
    }

    public static Object n(Bundle bundle) {
        return bundle.getParcelable("androidx.browser.customtabs.customcontentaction.PENDING_INTENT",
                PendingIntent.class);
    }

    public static void q(OnBackInvokedDispatcher dispatcher, BackInvokedCallback callback) {
        // 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs ahead of
        // default-priority (0) callbacks.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object r(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", ComponentName.class);
    }

    public static Object s(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", type);
    }

    /**
     * Like the intent helpers, this returns null for a missing key or a mismatched type.
     */
    public static Object t(Bundle bundle) {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                Uri.class);
    }

    public static Object u(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", type);
    }

    public static Object v(Bundle bundle) {
        return bundle.getParcelable("age.sharing.consent.intent", PendingIntent.class);
    }

    public static Object w(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", type);
    }

    public static Object x(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", type);
    }
}
