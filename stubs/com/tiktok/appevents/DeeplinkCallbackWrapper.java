// Stand-in for the TikTok SDK's deferred deep link callback: told the deep link found, or null.
package com.tiktok.appevents;

public interface DeeplinkCallbackWrapper {
    void onResult(String deeplink);
}
