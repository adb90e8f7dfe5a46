// Stand-in for Play services' Scope (play-services-basement), whose (int, String) constructor,
// the one ClientFactory calls, is not public in the published library.
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;

    public Scope(int versionCode, String uri) {
        // The URI is not checked for being empty and versionCode is dropped, unlike the library.
        this.uri = uri;
    }
}
