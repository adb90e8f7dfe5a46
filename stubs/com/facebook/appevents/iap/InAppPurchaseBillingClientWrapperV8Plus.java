// Stand-in for the Facebook SDK's Play Billing wrapper: its purchase queries find nothing here.
package com.facebook.appevents.iap;

import java.util.Collections;
import java.util.List;

public final class InAppPurchaseBillingClientWrapperV8Plus {
    /** Told the purchases a query found. */
    public interface QueryResultCallback {
        void onQueryFinished(List<String> purchases);
    }

    private InAppPurchaseBillingClientWrapperV8Plus() {
    }

    public static void queryPurchases(QueryResultCallback callback) {
        callback.onQueryFinished(Collections.emptyList());
    }
}
