// Stand-in for the Play Age Signals library: the age signals check result: the declared age range (1-4)
// with its lower and upper bound; each null when not shared.
package com.google.android.play.agesignals;

public final class AgeSignalsResult {
    public final Integer declaredRange;
    public final Integer ageLower;
    public final Integer ageUpper;

    public AgeSignalsResult(Integer declaredRange, Integer ageLower, Integer ageUpper) {
        this.declaredRange = declaredRange;
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
    }
}
