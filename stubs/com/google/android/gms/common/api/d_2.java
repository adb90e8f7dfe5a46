// Stand-in for an obfuscated Play services type: Api.ApiOptions.NoOptions.
package com.google.android.gms.common.api;

public final class d_2 implements e_2 {
}
