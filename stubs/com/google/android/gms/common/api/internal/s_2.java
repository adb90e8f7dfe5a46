// Stand-in for an obfuscated Play services interface that TaskHelper implements; it calls none of its
// members.
package com.google.android.gms.common.api.internal;

public interface s_2 {
}
