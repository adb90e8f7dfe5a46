// Stand-in for the Facebook SDK's app-events logger: it sends nothing and records each event and
// setting through FacebookSdk's record.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeMap;

public final class AppEventsLogger {
    /** When the SDK sends the events it holds. */
    public enum FlushBehavior { AUTO, EXPLICIT_ONLY }

    private AppEventsLogger() {
    }

    public static void setFlushBehavior(FlushBehavior behavior) {
        FacebookSdk.record("setFlushBehavior " + behavior);
    }

    public static void activateApp(Application application) {
        requireInitialized();
        FacebookSdk.record("activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        requireInitialized();
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        FacebookSdk.record("logEvent " + name);
    }

    public void logEvent(String name, Bundle parameters) {
        // A null Bundle throws NullPointerException here, though the SDK's logEvent accepts null
        // parameters.
        TreeMap<String, Object> values = new TreeMap<>();
        for (String key : parameters.keySet()) {
            values.put(key, parameters.get(key));
        }
        FacebookSdk.record("logEvent " + name + " " + values);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        FacebookSdk.record("logPurchase " + amount.toPlainString() + " " + currency.getCurrencyCode());
    }

    private static void requireInitialized() {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
    }
}
