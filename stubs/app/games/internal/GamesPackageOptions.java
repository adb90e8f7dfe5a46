// Stand-in for the options of the Games connect API, which ClientFactory type 2 takes.
package app.games.internal;

public final class GamesPackageOptions implements com.google.android.gms.common.api.Api.ApiOptions {
}
