// Stand-in for an obfuscated Play services type: Result, what a PendingResult gives.
package com.google.android.gms.common.api;

public interface v {
}
