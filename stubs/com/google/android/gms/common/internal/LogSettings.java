// Stand-in for an obfuscated Play services type: a logger's settings; tag is its log tag.
package com.google.android.gms.common.internal;

public final class LogSettings {
    public String tag;
}
