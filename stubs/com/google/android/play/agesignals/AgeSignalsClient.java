// Stand-in for the Play Age Signals library: the client of the Play Store's age signals service. Its
// connection is null when the Play Store was missing when the client was made.
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import playstore.AgeSignalsService;

public final class AgeSignalsClient {
    public final AgeSignalsConnection connection;

    public AgeSignalsClient(Context context) {
        connection = AgeSignalsService.installed() ? new AgeSignalsConnection() : null;
    }

    /** Whether the Play Store is recent enough to answer. */
    public boolean isPlayStoreCurrent() {
        return AgeSignalsService.current();
    }

    /** A task already failed with the given error code. */
    public static Task<Object> failedTask(int code) {
        return Tasks.forException(new AgeSignalsException(code));
    }
}
