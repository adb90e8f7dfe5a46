// Stand-in for an obfuscated Play services type: Api.ClientKey, which names an API's client.
package com.google.android.gms.common.api;

public final class h {
}
