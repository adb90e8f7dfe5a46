// Stand-in for the Facebook SDK's UserDataStore: keeps the user data it is given (the SDK hashes it).
package com.facebook.appevents;

import android.os.Bundle;

import com.facebook.FacebookSdk;

import java.util.Map;
import java.util.TreeMap;

public final class UserDataStore {
    private static final Map<String, String> data = new TreeMap<>();

    private UserDataStore() {
    }

    public static synchronized void setUserDataAndHash(Bundle userData) {
        for (String key : userData.keySet()) {
            data.put(key, String.valueOf(userData.get(key)));
        }
        FacebookSdk.record("setUserData " + data.keySet());
    }
}
