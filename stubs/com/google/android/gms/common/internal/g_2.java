// Stand-in for an obfuscated Play services type: ClientSettings.Builder.
package com.google.android.gms.common.internal;

public class g_2 {
}
