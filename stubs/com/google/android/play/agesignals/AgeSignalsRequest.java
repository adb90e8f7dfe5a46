// Stand-in for the Play Age Signals library: an age signals check request of a kind.
package com.google.android.play.agesignals;

public final class AgeSignalsRequest {
    public final int kind;

    public AgeSignalsRequest(int kind) {
        this.kind = kind;
    }
}
