// Stand-in for the Play Games SDK's options of the Games API.
package com.google.android.gms.games.internal;

public final class GamesApiOptions implements com.google.android.gms.common.api.Api.ApiOptions {
}
