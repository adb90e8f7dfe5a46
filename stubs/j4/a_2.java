// Stand-in for an obfuscated Play Games type: the Games API's Play services client
// (GamesGmsClientImpl); app.games.client.GamesApiClient is the one the client factory builds.
package j4;

public abstract class a_2 extends com.google.android.gms.common.internal.BaseGmsClient {
}
