// Stand-in for the Facebook SDK's CodelessMatcher: matching codeless events to views is recorded only.
package com.facebook.appevents.codeless;

import com.facebook.FacebookSdk;

public final class CodelessMatcher {
    public static void matchViews(CodelessMatcher matcher) {
        FacebookSdk.record("codelessMatch");
    }
}
