// Stand-in for Play services' LifecycleCallback: a callback that follows an activity through its
// LifecycleFragment; onCreate and onSaveInstanceState are empty unless overridden, as in the library.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
