// Stand-in for Play Games' GamesStatusCodes, which extend the common status codes.
package com.google.android.gms.games;

public final class GamesStatusCodes extends com.google.android.gms.common.api.CommonStatusCodes {
}
