// Stand-in for the Play Age Signals library: the failure of a call, with its error code (-1 API not
// available, -2 Play Store not found, -6 Play Store version outdated, ...).
package com.google.android.play.agesignals;

public final class AgeSignalsException extends Exception {
    private final int code;

    public AgeSignalsException(int code) {
        super("Age signals error " + code);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
