// Stand-in for Play services' CommonStatusCodes (play-services-basement): the codes the app uses.
package com.google.android.gms.common.api;

public final class CommonStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int DEVELOPER_ERROR = 10;

    private CommonStatusCodes() {
    }
}
