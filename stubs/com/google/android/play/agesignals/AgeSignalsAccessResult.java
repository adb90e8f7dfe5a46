// Stand-in for the Play Age Signals library: the access request result: 1 shared, 2 not shared,
// 3 verification required.
package com.google.android.play.agesignals;

public final class AgeSignalsAccessResult {
    public final int ageSignalsStatus;

    public AgeSignalsAccessResult(int ageSignalsStatus) {
        this.ageSignalsStatus = ageSignalsStatus;
    }
}
