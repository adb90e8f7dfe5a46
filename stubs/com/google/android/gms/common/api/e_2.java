// Stand-in for an obfuscated Play services type: Api.ApiOptions; a_3 is NO_OPTIONS.
package com.google.android.gms.common.api;

public interface e_2 {
    e_2 a_3 = new d_2();
}
