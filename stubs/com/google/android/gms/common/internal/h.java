// Stand-in for an obfuscated Play services type: ClientSettings, handed to a client's builder.
package com.google.android.gms.common.internal;

public final class h {
}
