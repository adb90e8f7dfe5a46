// Stand-in for Play services' TelemetryLoggingOptions, the options the telemetry logging client takes.
package com.google.android.gms.common.internal;

public final class TelemetryLoggingOptions {
}
