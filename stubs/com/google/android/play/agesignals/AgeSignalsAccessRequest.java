// Stand-in for the Play Age Signals library: a request for access to the age signals, shown over an
// activity.
package com.google.android.play.agesignals;

import android.app.Activity;

public final class AgeSignalsAccessRequest {
    public final Activity activity;

    public AgeSignalsAccessRequest(Activity activity) {
        this.activity = activity;
    }
}
