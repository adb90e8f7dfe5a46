// Stand-in for an obfuscated Play services type: Api.Client, a connected API client.
package com.google.android.gms.common.api;

public interface g_2 {
}
