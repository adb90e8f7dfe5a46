// Stand-in for Play services' ConnectionResult (play-services-basement): only named as the type of
// Status's last argument.
package com.google.android.gms.common;

public final class ConnectionResult {
}
