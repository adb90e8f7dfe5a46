// Stand-in for Play services' TelemetryData (obfuscated as u_2): a Parcelable sent with a one-way call.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public abstract class u_2 implements Parcelable {
}
