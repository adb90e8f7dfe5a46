// Stand-in for an obfuscated name that merges several library internals: a Filesystem request for a
// file (the Capacitor Filesystem plugin's uri, resolved as e8.g0_2 or not yet as e8.h0_2), Play
// services' TaskUtil.setResultOrApiException (l) and AppCompatResources.getDrawable (i).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class b4_2 {
    /** Completes the source with the result if the status is a success, else with its ApiException. */
    public static void l(Status status, Object result, TaskCompletionSource source) {
        if (status.getStatusCode() <= 0) {
            source.setResult(result);
        } else {
            source.trySetException(new ApiException(status));
        }
    }

    public static Drawable i(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
