// Stand-in for an obfuscated Play services type: the options of one identity API client that
// ClientFactory builds.
package com.google.android.gms.auth.api.identity;

public final class zbk implements com.google.android.gms.common.api.Api.ApiOptions {
}
