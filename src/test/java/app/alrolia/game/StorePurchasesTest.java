/*
 * Runs the StorePurchases plugin against PlayBilling, which the test configures through host.act
 * lines: billing availability and country, catalog products, and billingFlow endings that close an
 * open purchase flow. open() makes billing available in the US with products a and c; b is never
 * set up, so purchasing it is refused. A purchase is posted and the host settled so the flow can
 * open. end() then ends the flow and picks that call's answer out of the drained queue. Tests that
 * complete pending purchases or toggle availability fetch PlayBilling from the application.
 */
package app.alrolia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playstore.PlayBilling;
import start.AppHost;

/** The store calls the page makes, against the Play billing stand-in the host sets up. */
@RunWith(RobolectricTestRunner.class)
public class StorePurchasesTest {
    private static final String STORE = "StorePurchases";

    @Test
    public void storefrontAnswersTheSetCountryOnlyWhileBillingIsAvailable() throws Exception {
        AppHost host = AppHost.launch();
        // Before any billing line, the country is null and billing is not available.
        assertEquals("{\"countryCode\":null,\"available\":false}", host.call(STORE, "getStorefront", null).data.toString());
        host.act(new JSONObject("{\"host\":\"billing\",\"available\":true,\"country\":\"US\"}"));
        assertEquals("{\"countryCode\":\"US\",\"available\":true}", host.call(STORE, "getStorefront", null).data.toString());
    }

    @Test
    public void productsAnswerCatalogPricesAndTheUnavailableIds() throws Exception {
        AppHost host = AppHost.launch();
        // a appears twice in the request but once in the products; b has no catalog entry and is
        // listed as unavailable.
        JSONObject ids = new JSONObject().put("productIds", new JSONArray("[\"a\",\"b\",\"a\"]"));
        AppHost.Answer unavailable = host.call(STORE, "getProducts", ids);
        assertFalse(unavailable.success);
        // The message names the failure, the code is Play's setup answer (BILLING_UNAVAILABLE).
        assertEquals("store_unavailable", unavailable.data.getString("message"));
        // The code arrives as a string.
        assertEquals("3", unavailable.data.getString("code"));
        open(host);
        // 1,990,000 micros come back as 199 minor units, with the catalog title and the one_time
        // type.
        assertEquals("{\"products\":[{\"productId\":\"a\",\"displayPrice\":\"$1.99\",\"currency\":\"USD\","
            + "\"priceAmountMinor\":199,\"title\":\"A\",\"productType\":\"one_time\"}],\"unavailableProductIds\":[\"b\"]}",
            host.call(STORE, "getProducts", ids).data.toString());
        // A request with no productIds gives two empty lists, not an error.
        assertEquals("{\"products\":[],\"unavailableProductIds\":[]}",
            host.call(STORE, "getProducts", new JSONObject()).data.toString());
    }

    @Test
    public void purchaseEndsAsTheFlowEnds() throws Exception {
        AppHost host = open(AppHost.launch());
        // Without accountToken the purchase is refused as invalid_arguments.
        AppHost.Answer noAccount = host.call(STORE, "purchase", new JSONObject().put("productId", "a"));
        assertEquals("invalid_arguments", noAccount.data.getString("code"));
        // b is not in the catalog, so product_not_found is returned before any flow opens.
        assertEquals("product_not_found", host.call(STORE, "purchase", buy("b")).data.getString("errorCode"));

        String first = host.post(STORE, "purchase", buy("a"));
        host.settle(200);
        // While a's flow is open, any other purchase is refused with purchase_in_progress.
        assertEquals("purchase_in_progress", host.call(STORE, "purchase", buy("c")).data.getString("errorCode"));
        assertEquals("cancelled", end(host, first, "{\"outcome\":\"cancel\"}").getString("status"));

        assertEquals("pending", flow(host, "a", "{\"outcome\":\"pending\"}").getString("status"));
        JSONObject bought = flow(host, "c", "{\"outcome\":\"complete\"}");
        // A completed flow answers purchased with a transaction.
        assertEquals("purchased", bought.getString("status"));
        JSONObject transaction = bought.getJSONObject("transaction");
        assertEquals("c", transaction.getString("productId"));
        assertEquals("player-1", transaction.getString("obfuscatedAccountId"));
        // transactionId is the orderId.
        assertEquals(transaction.getString("orderId"), transaction.getString("transactionId"));
        // Play refuses a product that is owned already (here the pending a).
        assertEquals("launch_7", host.call(STORE, "purchase", buy("a")).data.getString("errorCode"));
    }

    @Test
    public void listenerReportsFailuresAndWaitsForItsOwnPurchase() throws Exception {
        AppHost host = open(AppHost.launch());
        PlayBilling play = PlayBilling.of(RuntimeEnvironment.getApplication());
        // A failing response code N is reported as billing_response_N, and code 0 with no purchase
        // has its own error.
        assertEquals("billing_response_6", flow(host, "a", "{\"code\":6}").getString("errorCode"));
        assertEquals("billing_ok_without_purchase", flow(host, "a", "{\"code\":0}").getString("errorCode"));
        assertEquals("pending", flow(host, "a", "{\"outcome\":\"pending\"}").getString("status"));

        // The pending a goes through while the flow for c is open, then again with no flow open.
        String call = host.post(STORE, "purchase", buy("c"));
        host.settle(200);
        play.completePending();
        host.settle(100);
        assertTrue(host.drain().isEmpty());
        assertEquals("purchased", end(host, call, "{\"outcome\":\"complete\"}").getString("status"));
        // Completing a again with no flow open produces no answer either.
        play.completePending();
        host.settle(100);
        assertTrue(host.drain().isEmpty());
    }

    @Test
    public void unfinishedListsOnlyPurchased() throws Exception {
        AppHost host = open(AppHost.launch());
        flow(host, "a", "{\"outcome\":\"pending\"}");
        flow(host, "c", "{\"outcome\":\"complete\"}");
        // The pending a is left out; only the purchased c is listed.
        JSONArray transactions = host.call(STORE, "unfinished", null).data.getJSONArray("transactions");
        assertEquals(1, transactions.length());
        assertEquals("c", transactions.getJSONObject(0).getString("productId"));
    }

    @Test
    public void finishAcknowledgesAndCountsUnknownIdsAsFinished() throws Exception {
        AppHost host = open(AppHost.launch());
        String id = flow(host, "c", "{\"outcome\":\"complete\"}").getJSONObject("transaction").getString("transactionId");
        // finish answers false for the known id but still acknowledges it, as the next unfinished
        // listing shows.
        assertFalse(host.call(STORE, "finish", new JSONObject().put("transactionId", id)).data.getBoolean("finished"));
        JSONArray transactions = host.call(STORE, "unfinished", null).data.getJSONArray("transactions");
        assertTrue(transactions.getJSONObject(0).getBoolean("isAcknowledged"));
        // An id Play does not know counts as finished.
        assertTrue(host.call(STORE, "finish", new JSONObject().put("transactionId", "GPA.x")).data.getBoolean("finished"));
        // A missing transactionId is refused as invalid_arguments.
        assertEquals("invalid_arguments", host.call(STORE, "finish", null).data.getString("code"));
    }

    @Test
    public void finishRejectsWhenThePurchaseQueryFails() throws Exception {
        AppHost host = open(AppHost.launch());
        PlayBilling play = PlayBilling.of(RuntimeEnvironment.getApplication());
        String id = flow(host, "c", "{\"outcome\":\"complete\"}").getJSONObject("transaction").getString("transactionId");
        play.setAvailable(false);
        host.call(STORE, "getStorefront", null);
        // The connection is set up, then the service goes before the purchase query reaches it.
        play.setAvailable(true);
        // Availability drops right after the post, before the settle lets the finish's purchase
        // query run.
        String call = host.post(STORE, "finish", new JSONObject().put("transactionId", id));
        play.setAvailable(false);
        host.settle(100);
        AppHost.Answer answer = host.drain().stream().filter(a -> a.callbackId.equals(call)).findFirst().get();
        assertFalse(answer.success);
        // The failure code arrives as a string.
        assertEquals("-1", answer.data.getString("code"));
        play.setAvailable(true);
        JSONArray transactions = host.call(STORE, "unfinished", null).data.getJSONArray("transactions");
        // The failed finish left the purchase unacknowledged.
        assertFalse(transactions.getJSONObject(0).getBoolean("isAcknowledged"));
    }

    @Test
    public void reviewIsRequested() {
        AppHost host = AppHost.launch();
        // requestReview answers requested:true.
        assertTrue(host.call(STORE, "requestReview", null).data.optBoolean("requested"));
    }

    /** Billing available in the US with products a and c. */
    private static AppHost open(AppHost host) throws Exception {
        host.act(new JSONObject("{\"host\":\"billing\",\"available\":true,\"country\":\"US\"}"));
        host.act(new JSONObject("{\"host\":\"product\",\"id\":\"a\",\"title\":\"A\",\"price\":\"$1.99\","
            + "\"currency\":\"USD\",\"micros\":1990000}"));
        host.act(new JSONObject("{\"host\":\"product\",\"id\":\"c\",\"title\":\"C\",\"price\":\"$4.99\","
            + "\"currency\":\"USD\",\"micros\":4990000}"));
        return host;
    }

    private static JSONObject buy(String productId) throws Exception {
        // Every purchase made through this helper carries the same accountToken, player-1.
        return new JSONObject().put("productId", productId).put("accountToken", "player-1");
    }

    /** Buys productId and ends its flow as the billingFlow host line says. */
    private static JSONObject flow(AppHost host, String productId, String end) throws Exception {
        // The 200 ms settle lets the billing flow open before end() tries to close it.
        String call = host.post(STORE, "purchase", buy(productId));
        host.settle(200);
        return end(host, call, end);
    }

    private static JSONObject end(AppHost host, String call, String end) throws Exception {
        // act throws IllegalStateException while no flow is open. Tries 0 to 20 make 21 attempts,
        // each failure followed by a 100 ms settle, and the 21st failure is rethrown.
        for (int tries = 0; ; tries++) {
            try {
                host.act(new JSONObject(end).put("host", "billingFlow"));
                break;
            } catch (IllegalStateException notOpenYet) {
                if (tries == 20) {
                    throw notOpenYet;
                }
                host.settle(100);
            }
        }
        // Answers to other calls drained here are dropped.
        for (AppHost.Answer answer : host.drain()) {
            if (answer.callbackId.equals(call)) {
                return answer.data;
            }
        }
        // Reached when the flow ended but no answer carries this call's id.
        throw new AssertionError("no answer to purchase " + call);
    }
}
