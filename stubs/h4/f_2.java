// Stand-in for an obfuscated Play Games type: the Games status codes, which extend the common ones.
package h4;

public final class f_2 extends com.google.android.gms.common.api.CommonStatusCodes {
}
