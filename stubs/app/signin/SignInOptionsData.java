// Stand-in for the options of the Play services sign-in API, which ClientFactory type 4 takes.
package app.signin;

public final class SignInOptionsData implements com.google.android.gms.common.api.Api.ApiOptions {
}
