// Stand-in for an obfuscated Play services type: PendingResultUtil's ResultConverter, which turns a
// Result into a task's value.
package com.google.android.gms.common.internal;

public interface q_2 {
    Object convert(com.google.android.gms.common.api.v result);
}
