// Stand-in for Play services' CommonStatusCodes (play-services-basement): the codes the app uses.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int DEVELOPER_ERROR = 10;

    protected CommonStatusCodes() {
    }

    /** The name of a status code, as Play services logs it. */
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SIGN_IN_REQUIRED:
                return "SIGN_IN_REQUIRED";
            case DEVELOPER_ERROR:
                return "DEVELOPER_ERROR";
            // Codes other than these two come out as unknown here, though the library names every
            // code it defines.
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
