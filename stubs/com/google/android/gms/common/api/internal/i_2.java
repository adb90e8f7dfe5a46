// Stand-in for Play services' LifecycleCallback (obfuscated as i_2): a callback that follows an
// activity through its LifecycleFragment; d is onCreate, f onSaveInstanceState, both empty unless
// overridden, as in the library.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class i_2 {
    public void d(Bundle savedInstanceState) {
    }

    public void f(Bundle outState) {
    }
}
