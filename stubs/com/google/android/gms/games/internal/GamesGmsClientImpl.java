// Stand-in for the Play Games SDK's Play services client of the Games API (GamesGmsClientImpl);
// app.games.client.GamesApiClient is the one the client factory builds.
package com.google.android.gms.games.internal;

public abstract class GamesGmsClientImpl extends com.google.android.gms.common.internal.BaseGmsClient {
}
