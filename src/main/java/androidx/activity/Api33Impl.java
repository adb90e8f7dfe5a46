/*
 * Static helpers that call framework methods available only from API 33: flag objects for
 * PackageManager queries, typed Parcelable lookups from intents and bundles under fixed keys, and
 * registration of back-invoked callbacks. Each lookup passes the class it expects, so the
 * framework gives null rather than an object of another type. Callers must reach these methods
 * only on API 33 or later, because the typed overloads and the flag classes are missing on earlier
 * releases.
 */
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
public abstract class Api33Impl {
    /**
     * A value of 0 requests no extra flags.
     */
    public static PackageManager.ApplicationInfoFlags noApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    /**
     * Component-info flags with the same value 0 as noApplicationInfoFlags, so the query adds no
     * extra detail.
     */
    public static PackageManager.ComponentInfoFlags noComponentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    /**
     * This is only a cast, so the argument must already be an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback asOnBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object getContextImageDataUri(Intent intent) {
        // The typed lookup returns null when the extra is absent or holds a different class.
        return intent.getParcelableExtra("androidx.browser.customtabs.extra.CONTEXT_IMAGE_DATA_URI", Uri.class);
    }

    /**
     * type is the class the caller expects. A value stored under the key with a different class
     * comes back as null, not as a wrong object.
     */
    public static Object getCreateCredentialResponse(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", type);
    }

    public static Object getCustomContentActionPendingIntent(Bundle bundle) {
        return bundle.getParcelable("androidx.browser.customtabs.customcontentaction.PENDING_INTENT",
                PendingIntent.class);
    }

    /**
     * The callback is handed straight to the dispatcher. Unregistering it is left to whoever holds
     * the dispatcher.
     */
    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, BackInvokedCallback callback) {
        // PRIORITY_OVERLAY runs this callback ahead of default-priority (0) callbacks.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /**
     * Reads the component the user picked in a chooser, typed as ComponentName.
     */
    public static Object getChosenComponent(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", ComponentName.class);
    }

    /**
     * The credential response and exception readers differ only in their key. Each one takes the
     * class to read, so the caller chooses the concrete response or exception type.
     */
    public static Object getGetCredentialResponse(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", type);
    }

    /**
     * Like the intent helpers, this returns null for a missing key or a mismatched type.
     */
    public static Object getProfilePictureUri(Bundle bundle) {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                Uri.class);
    }

    public static Object getBeginGetCredentialResponse(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", type);
    }

    public static Object getAgeSharingConsentIntent(Bundle bundle) {
        return bundle.getParcelable("age.sharing.consent.intent", PendingIntent.class);
    }

    public static Object getCreateCredentialException(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", type);
    }

    public static Object getGetCredentialException(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", type);
    }
}
