// Stand-in for an obfuscated Play Games type: the Games API's options.
package h4;

public final class r_2 implements com.google.android.gms.common.api.Api.ApiOptions {
}
