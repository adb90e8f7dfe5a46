// Stand-in for Google Play Billing Library 8: the app's connection to the Play Store's billing
// service, here the PlayBilling stand-in (stubs/playstore). Its answers come from that service's
// state and reach the listeners on the main thread, as Play's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import playstore.PlayBilling;

public class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final boolean autoReconnect;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile PlayBilling service;

    private BillingClient(Context context, PurchasesUpdatedListener listener, boolean autoReconnect) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.autoReconnect = autoReconnect;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The state listener is not kept, so onBillingServiceDisconnected is never called here,
     * whereas Play Billing calls it when the connection is lost.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        int code = connect();
        main.post(() -> stateListener.onBillingSetupFinished(result(code)));
    }

    public void endConnection() {
        PlayBilling connected = service;
        service = null;
        if (connected != null) {
            connected.disconnect(this);
        }
    }

    public boolean isReady() {
        PlayBilling connected = service;
        return connected != null && connected.isAvailable();
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        PlayBilling play = ready();
        String country = play == null ? null : play.country();
        int code = play == null ? BillingResponseCode.SERVICE_DISCONNECTED
            : country == null ? BillingResponseCode.ERROR : BillingResponseCode.OK;
        main.post(() -> configListener.onBillingConfigResponse(result(code),
            country == null ? null : new BillingConfig(country)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        PlayBilling play = ready();
        List<String> ids = new ArrayList<>();
        // Products of other types are dropped, so subscriptions get no details here, while Play
        // Billing looks them up too.
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (ProductType.INAPP.equals(product.productType)) {
                ids.add(product.productId);
            }
        }
        List<ProductDetails> found = play == null ? List.of() : play.products(ids);
        int code = play == null ? BillingResponseCode.SERVICE_DISCONNECTED : BillingResponseCode.OK;
        main.post(() -> detailsListener.onProductDetailsResponse(result(code), new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        PlayBilling play = ready();
        // A query for any type but in-app answers an empty list here; Play Billing returns owned
        // subscriptions for SUBS.
        List<Purchase> owned = play == null || !ProductType.INAPP.equals(params.productType) ? List.of() : play.purchases();
        int code = play == null ? BillingResponseCode.SERVICE_DISCONNECTED : BillingResponseCode.OK;
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(code), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        PlayBilling play = ready();
        int code = play == null ? BillingResponseCode.SERVICE_DISCONNECTED : play.acknowledge(params.purchaseToken);
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(code)));
    }

    /** Opens the purchase flow; its outcome comes later to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        PlayBilling play = ready();
        if (play == null) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        return result(play.launch(this, productId, params.obfuscatedAccountId));
    }

    /** The billing service reports a purchase update (the outcome of a flow, or one made elsewhere). */
    public void deliver(int code, List<Purchase> purchases) {
        main.post(() -> listener.onPurchasesUpdated(result(code), purchases));
    }

    private int connect() {
        PlayBilling play = PlayBilling.of(context);
        int code = play.connect(this);
        service = code == BillingResponseCode.OK ? play : null;
        return code;
    }

    /** The connected service; with automatic reconnection a lost connection is set up again first. */
    private PlayBilling ready() {
        if (!isReady() && autoReconnect) {
            connect();
        }
        return isReady() ? service : null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean autoReconnect;
        private boolean pendingOneTime;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            pendingOneTime = params.oneTimeProducts;
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            autoReconnect = true;
            return this;
        }

        public BillingClient build() {
            // As in Play Billing 8, a client must accept pending one-time purchases.
            if (!pendingOneTime) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            // A null purchases listener passes here, while Play Billing's build throws
            // IllegalArgumentException for it.
            return new BillingClient(context, listener, autoReconnect);
        }
    }

    /**
     * Only some of Play Billing's codes, with the same values: SERVICE_UNAVAILABLE (2),
     * DEVELOPER_ERROR (5) and NETWORK_ERROR (12) are absent.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /**
     * Only INAPP; Play Billing also has SUBS.
     */
    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
