// Stand-in for the Play Age Signals library: the age signals manager.
package com.google.android.play.agesignals;

public interface AgeSignalsManager {
}
