// Stand-in for an obfuscated Play services type: the telemetry logging options one client takes.
package com.google.android.gms.common.internal;

public final class v {
}
