// Stand-in for the Play Store's billing service on the device, which this machine lacks. It keeps
// the state a test or a start-script host line sets: whether billing is available, the Play
// country, the catalog, the owned purchases and the one open purchase flow. It answers unpaid:
// nothing is owned until the host ends an open flow as completed (or pending).
package playstore;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class PlayBilling {
    private static Context owner;
    private static PlayBilling current;

    private boolean available;
    private String country;
    private final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    private final List<Purchase> owned = new ArrayList<>();
    private final List<BillingClient> clients = new ArrayList<>();
    private BillingClient flowClient;
    private String flowProduct;
    private String flowAccount;
    private int purchaseCount;

    private PlayBilling() {
    }

    /** The service of this device (application); a new application starts with a fresh one. */
    public static synchronized PlayBilling of(Context context) {
        Context app = context.getApplicationContext();
        // State is kept only in this object, so a new application context starts with nothing
        // owned; Play keeps a user's unconsumed purchases across app restarts.
        if (app != owner) {
            owner = app;
            current = new PlayBilling();
        }
        return current;
    }

    public synchronized void setAvailable(boolean available) {
        this.available = available;
    }

    public synchronized void setCountry(String country) {
        this.country = country;
    }

    /** Puts a one-time product in the catalog. */
    public synchronized void addProduct(String id, String title, String formattedPrice, String currency, long micros) {
        // Only one-time offers can go into the catalog here; Play also serves subscription
        // products, whose details carry subscription offers instead.
        catalog.put(id, new ProductDetails(id, title,
            new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, currency, micros, "offer-" + id)));
    }

    /**
     * Ends the open flow as the user or Play would: "complete" buys the product, "pending" leaves
     * the payment waiting, "cancel" is the user backing out; otherwise the flow fails with code.
     */
    public void finishFlow(String outcome, int code) {
        BillingClient client;
        List<Purchase> purchases = null;
        synchronized (this) {
            client = flowClient;
            if (client == null) {
                throw new IllegalStateException("no purchase flow is open");
            }
            flowClient = null;
            if ("complete".equals(outcome) || "pending".equals(outcome)) {
                int state = "complete".equals(outcome) ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING;
                Purchase purchase = purchase(++purchaseCount, flowProduct, state, flowAccount);
                owned.add(purchase);
                purchases = List.of(purchase);
                code = BillingResponseCode.OK;
            } else if ("cancel".equals(outcome)) {
                code = BillingResponseCode.USER_CANCELED;
            }
        }
        client.deliver(code, purchases);
    }

    /** The pending payments go through; every connected client hears of them, as from Play. */
    public void completePending() {
        List<Purchase> done = new ArrayList<>();
        List<BillingClient> listening;
        synchronized (this) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase pending = owned.get(i);
                if (pending.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Purchase purchase = copy(pending, Purchase.PurchaseState.PURCHASED, pending.isAcknowledged());
                    owned.set(i, purchase);
                    done.add(purchase);
                }
            }
            listening = new ArrayList<>(clients);
        }
        for (BillingClient client : listening) {
            client.deliver(BillingResponseCode.OK, done);
        }
    }

    public synchronized int connect(BillingClient client) {
        if (!available) {
            return BillingResponseCode.BILLING_UNAVAILABLE;
        }
        clients.add(client);
        return BillingResponseCode.OK;
    }

    public synchronized void disconnect(BillingClient client) {
        clients.remove(client);
    }

    public synchronized boolean isAvailable() {
        return available;
    }

    public synchronized String country() {
        return country;
    }

    /** The catalog's products among ids, each once. */
    public synchronized List<ProductDetails> products(Collection<String> ids) {
        List<ProductDetails> found = new ArrayList<>();
        for (String id : new LinkedHashSet<>(ids)) {
            if (catalog.containsKey(id)) {
                found.add(catalog.get(id));
            }
        }
        return found;
    }

    public synchronized List<Purchase> purchases() {
        return new ArrayList<>(owned);
    }

    /**
     * Acknowledging only sets the flag here, and nothing ever expires; Play refunds and revokes a
     * purchase left unacknowledged for three days.
     */
    public synchronized int acknowledge(String purchaseToken) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (p.getPurchaseToken().equals(purchaseToken)) {
                owned.set(i, copy(p, p.getPurchaseState(), true));
                return BillingResponseCode.OK;
            }
        }
        return BillingResponseCode.ITEM_NOT_OWNED;
    }

    /** Opens the purchase flow for a catalog product that is not owned yet. */
    public synchronized int launch(BillingClient client, String productId, String accountId) {
        if (!catalog.containsKey(productId)) {
            return BillingResponseCode.ITEM_UNAVAILABLE;
        }
        // Nothing here removes a purchase, so a product once bought always blocks a new flow; on
        // Play a consumed product can be bought again.
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) {
                return BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        flowClient = client;
        flowProduct = productId;
        flowAccount = accountId;
        return BillingResponseCode.OK;
    }

    /** Purchase number n; only a completed purchase has an order id. */
    private static Purchase purchase(int n, String productId, int state, String accountId) {
        String token = "token-" + n;
        return new Purchase(state == Purchase.PurchaseState.PURCHASED ? "GPA." + token : null, token, List.of(productId),
            state, System.currentTimeMillis(), false, accountId);
    }

    private static Purchase copy(Purchase p, int state, boolean acknowledged) {
        String account = p.getAccountIdentifiers() == null ? null : p.getAccountIdentifiers().getObfuscatedAccountId();
        return new Purchase(state == Purchase.PurchaseState.PURCHASED ? "GPA." + p.getPurchaseToken() : null,
            p.getPurchaseToken(), p.getProducts(), state, p.getPurchaseTime(), acknowledged, account);
    }
}
