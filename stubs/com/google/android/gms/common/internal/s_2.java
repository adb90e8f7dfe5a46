// Stand-in for an obfuscated Play services type: a logger's settings; a is its log tag.
package com.google.android.gms.common.internal;

public final class s_2 {
    public String a;
}
