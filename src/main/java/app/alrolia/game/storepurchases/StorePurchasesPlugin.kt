/*
 * Bridges a JavaScript store API to Google Play Billing for one-time in-app products, and to the
 * Play in-app review flow. Every billing method first goes through withConnection. That method
 * either runs its callback at once on a ready client or queues it until one shared startConnection
 * attempt reports back. Product queries fill productCache, and purchase reuses that cache before
 * launching the billing flow. Only one purchase can be in flight: launch claims the pending fields
 * under lock, and either purchasesUpdatedListener or a failed launch releases them and resolves
 * the waiting call.
 */
package app.alrolia.game.storepurchases

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Capacitor Android plugin implementing StorePurchases via
 * Google Play Billing (one-time in-app products only).
 */
@CapacitorPlugin(name = "StorePurchases")
public class StorePurchasesPlugin : Plugin() {
  /**
   * Set in load and cleared in handleOnDestroy; a null client makes withConnection report not
   * ready, so requireClient rejects with store_unavailable.
   */
  private var billingClient: BillingClient? = null

  /**
   * Guards connecting, waitingForConnection and the three pending fields, which billing callbacks
   * and the UI thread both touch.
   */
  private val lock = Any()
  /**
   * True while one startConnection attempt is outstanding, so later callers only queue instead of
   * starting another.
   */
  private var connecting = false
  /**
   * Callbacks waiting on the outstanding connection attempt; drainWaiting empties the list, so
   * each entry runs once.
   */
  private val waitingForConnection = mutableListOf<(Boolean, BillingResult?) -> Unit>()

  /**
   * The single in-flight purchase call; while it is non-null, further purchase calls fail with
   * purchase_in_progress.
   */
  private var pendingPurchase: PluginCall? = null
  /**
   * Product id and account token of the in-flight purchase, which isOwnPurchase uses to pick that
   * purchase out of an update.
   */
  private var pendingProductId: String? = null
  private var pendingAccountToken: String? = null

  /**
   * Details from every product query, keyed by productId, so purchase can skip a lookup; the map
   * is concurrent because billing callbacks write it.
   */
  private val productCache = ConcurrentHashMap<String, ProductDetails>()

  /**
   * Receives every purchase update from the client; the pending state is read and released inside
   * the lock, and the call is resolved only after leaving it.
   */
  private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
    var call: PluginCall? = null
    var purchase: Purchase? = null

    synchronized(lock) {
      val pending = pendingPurchase
      // Updates that arrive with no waiting call, such as ones after a purchase was already
      // resolved, are dropped.
      if (pending == null) return@PurchasesUpdatedListener

      var own: Purchase? = null
      if (purchases != null) {
        for (item in purchases) {
          // The first purchase matching the pending product and account wins; e.g. with gems_a
          // pending, an update of [gems_b, gems_a] picks gems_a.
          if (isOwnPurchase(item, pendingProductId, pendingAccountToken)) {
            own = item
            break
          }
        }
      }

      // An OK update that only carries other purchases leaves the pending
      // call waiting for its own outcome.
      if (result.responseCode == BillingClient.BillingResponseCode.OK
        && own == null
        && purchases != null
        && !purchases.isEmpty()
      ) {
        return@PurchasesUpdatedListener
      }

      // Clearing the slot under the lock lets the next purchase launch, and makes the identity
      // check in launch see that this call no longer owns the slot.
      pendingPurchase = null
      pendingProductId = null
      pendingAccountToken = null

      call = pending
      purchase = own
    }

    // A null here means the update was skipped above and the call keeps waiting.
    val pending = call ?: return@PurchasesUpdatedListener

    when (result.responseCode) {
      BillingClient.BillingResponseCode.OK -> {
        val billed = purchase
        if (billed == null) {
          // Billing returned OK without our purchase: report a failure
          // instead of leaving the call unresolved.
          pending.resolve(
            purchaseResult(
              status = "failed",
              transaction = null,
              errorCode = "billing_ok_without_purchase",
            ),
          )
        } else if (billed.purchaseState == Purchase.PurchaseState.PENDING) {
          // Purchase is awaiting out-of-band confirmation; report it as pending.
          pending.resolve(purchaseResult(status = "pending", transaction = null, errorCode = null))
        } else {
          // Any other state resolves as purchased with the described transaction; acknowledging is
          // left to finish.
          pending.resolve(purchaseResult(status = "purchased", transaction = describe(billed), errorCode = null))
        }
      }
      BillingClient.BillingResponseCode.USER_CANCELED -> {
        pending.resolve(purchaseResult(status = "cancelled", transaction = null, errorCode = null))
      }
      else -> {
        // Other codes are passed through in the error code; e.g. a response code of 7 yields
        // billing_response_7.
        pending.resolve(
          purchaseResult(
            status = "failed",
            transaction = null,
            errorCode = "billing_response_${result.responseCode}",
          ),
        )
      }
    }
  }

  /**
   * Builds the client with this listener, with pending purchases enabled for one-time products and
   * with automatic reconnection, then starts connecting early with a no-op callback.
   */
  override fun load() {
    val client = BillingClient.newBuilder(context)
      .setListener(purchasesUpdatedListener)
      .enablePendingPurchases(
        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(),
      )
      .enableAutoServiceReconnection()
      .build()
    billingClient = client
    withConnection { _, _ -> /* warm up the connection */ }
  }

  /**
   * Ends the connection and drops the client, so later calls see no client and report the store as
   * unavailable.
   */
  override fun handleOnDestroy() {
    billingClient?.endConnection()
    billingClient = null
  }

  @PluginMethod
  fun getStorefront(call: PluginCall) {
    // getStorefront never rejects: a missing or unready client resolves with available false and a
    // null countryCode.
    withConnection { ready, _ ->
      val client = billingClient
      if (!ready || client == null) {
        // Resolve without a country code rather than rejecting.
        val result = JSObject()
        result.put("countryCode", JSONObject.NULL)
        result.put("available", false)
        call.resolve(result)
        return@withConnection
      }
      client.getBillingConfigAsync(
        GetBillingConfigParams.newBuilder().build(),
      ) { billingResult, config ->
        val result = JSObject()
        // countryCode is best-effort metadata.
        putNullable(
          result,
          "countryCode",
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) config?.countryCode else null,
        )
        // available is true whenever the client was ready, even if the config query failed and
        // countryCode is null.
        result.put("available", true)
        call.resolve(result)
      }
    }
  }

  @PluginMethod
  @Throws(JSONException::class)
  fun getProducts(call: PluginCall) {
    // A missing productIds defaults to an empty array, which resolves with empty lists without
    // touching the billing connection.
    val productIds = call.getArray("productIds", JSArray())?.toList<String>() ?: emptyList()
    if (productIds.isEmpty()) {
      val empty = JSObject()
      empty.put("products", JSArray())
      empty.put("unavailableProductIds", JSArray())
      call.resolve(empty)
      return
    }
    requireClient(call) { client ->
      queryProductDetails(client, productIds) { result, details ->
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
          // A failed query rejects with the numeric response code as its message.
          call.reject("store_unavailable", result.responseCode.toString())
          return@queryProductDetails
        }

        val products = JSArray()
        val available = mutableSetOf<String>()
        for (product in details) {
          available.add(product.productId)
          val offer = product.oneTimePurchaseOfferDetails
          val item = JSObject()
          item.put("productId", product.productId)
          // Uses an empty string, not null, when the product has no one-time offer; currency and
          // priceAmountMinor become null in that case.
          item.put("displayPrice", offer?.formattedPrice ?: "")
          putNullable(item, "currency", offer?.priceCurrencyCode)
          // Minor currency units: priceAmountMicros / 10^6 units * 100 minor units,
          // i.e. priceAmountMicros / 10000.
          putNullable(item, "priceAmountMinor", offer?.let { it.priceAmountMicros / 10_000L })
          putNullable(item, "title", product.title)
          item.put("productType", "one_time")
          products.put(item)
        }

        // Lists the requested ids the query did not return, in request order and keeping
        // duplicates; e.g. asking for [a, b] and receiving only a gives [b].
        val unavailable = JSArray(productIds.filterNot { it in available })
        val result = JSObject()
        result.put("products", products)
        result.put("unavailableProductIds", unavailable)
        call.resolve(result)
      }
    }
  }

  @PluginMethod
  fun purchase(call: PluginCall) {
    val productId = call.getString("productId")
    val accountToken = call.getString("accountToken")
    if (productId.isNullOrEmpty() || accountToken.isNullOrEmpty()) {
      call.reject("invalid_arguments", "invalid_arguments")
      return
    }
    requireClient(call) { client ->
      val cached = productCache[productId]
      if (cached != null) {
        launch(call, client, productId, accountToken, cached)
      } else {
        queryProductDetails(client, listOf(productId)) { result, details ->
          val product = details.firstOrNull { it.productId == productId }
          if (result.responseCode == BillingClient.BillingResponseCode.OK && product != null) {
            launch(call, client, productId, accountToken, product)
          } else {
            // A failed query or a missing product resolves with status failed instead of
            // rejecting.
            call.resolve(purchaseResult(status = "failed", transaction = null, errorCode = "product_not_found"))
          }
        }
      }
    }
  }

  @PluginMethod
  fun finish(call: PluginCall) {
    val transactionId = call.getString("transactionId")
    if (transactionId.isNullOrEmpty()) {
      call.reject("invalid_arguments", "invalid_arguments")
      return
    }
    requireClient(call) { client ->
      queryPurchases(client, call) { purchases ->
        val match = purchases.firstOrNull {
          // Accepts both forms that describe may emit as transactionId.
          it.orderId == transactionId || it.purchaseToken == transactionId
        }

        if (match == null) {
          // Nothing is currently owned under this id: the transaction was
          // finished already (or is unknown), which counts as finished.
          val done = JSObject()
          done.put("finished", true)
          call.resolve(done)
          return@queryPurchases
        }

        if (!match.isAcknowledged && match.purchaseState == Purchase.PurchaseState.PURCHASED) {
          // Acknowledge a completed, unacknowledged purchase; a pending
          // purchase is left as it is.
          val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(match.purchaseToken)
            .build()
          // The acknowledge callback's result is not read; the call resolves with finished false
          // once the callback runs.
          client.acknowledgePurchase(params) {
            val done = JSObject()
            done.put("finished", false)
            call.resolve(done)
          }
        } else {
          // An already acknowledged or still pending purchase also resolves with finished false.
          val done = JSObject()
          done.put("finished", false)
          call.resolve(done)
        }
      }
    }
  }

  @PluginMethod
  fun unfinished(call: PluginCall) {
    requireClient(call) { client ->
      queryPurchases(client, call) { purchases ->
        val transactions = JSArray()
        for (purchase in purchases) {
          // Pending purchases are left out, while acknowledged ones are still listed, since only
          // the purchase state is tested.
          if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            transactions.put(describe(purchase))
          }
        }
        val result = JSObject()
        result.put("transactions", transactions)
        call.resolve(result)
      }
    }
  }

  @PluginMethod
  fun requestReview(call: PluginCall) {
    // Without an activity the review flow cannot be shown, so the call resolves with requested
    // false.
    val activity = activity ?: run {
      call.resolve(reviewResult(requested = false))
      return
    }
    val reviewManager: ReviewManager = ReviewManagerFactory.create(context)
    val requestTask = reviewManager.requestReviewFlow()
    requestTask.addOnCompleteListener { request ->
      if (!request.isSuccessful) {
        call.resolve(reviewResult(requested = false))
        return@addOnCompleteListener
      }
      val reviewInfo: ReviewInfo = request.result
      // Resolves with requested true once the launch task completes, whatever its outcome.
      reviewManager.launchReviewFlow(activity, reviewInfo)
        .addOnCompleteListener { call.resolve(reviewResult(requested = true)) }
    }
  }

  // region Helpers

  private fun withConnection(callback: (Boolean, BillingResult?) -> Unit) {
    // When the client is null or ready, the callback runs at once on the caller's thread;
    // otherwise it runs later from the billing state listener.
    val client = billingClient
    if (client == null) {
      callback(false, null)
      return
    }
    if (client.isReady) {
      callback(true, null)
      return
    }
    // Queues before checking connecting, so a caller arriving during an attempt still gets that
    // attempt's result; only the first caller goes on to start the connection.
    synchronized(lock) {
      waitingForConnection.add(callback)
      if (connecting) return
      connecting = true
    }
    client.startConnection(
      object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
          val ready = billingResult.responseCode == BillingClient.BillingResponseCode.OK
          // Every queued callback gets the same outcome; e.g. a setup response of 3 gives ready
          // false, and requireClient then rejects with message 3.
          for (waiting in drainWaiting()) {
            waiting(ready, billingResult)
          }
        }

        // A disconnect also releases the waiters as not ready, so no queued call is left hanging.
        override fun onBillingServiceDisconnected() {
          for (waiting in drainWaiting()) {
            waiting(false, null)
          }
        }
      },
    )
  }

  /**
   * Resets connecting and returns a snapshot of the queue, so callbacks run outside the lock, and
   * a callback that calls withConnection again can start a new attempt.
   */
  fun drainWaiting(): List<(Boolean, BillingResult?) -> Unit> {
    synchronized(lock) {
      connecting = false
      val drained = waitingForConnection.toList()
      waitingForConnection.clear()
      return drained
    }
  }

  /**
   * Gives the callback a ready client, or rejects the call with store_unavailable, using the setup
   * response code as the message when there is one.
   */
  private fun requireClient(call: PluginCall, callback: (BillingClient) -> Unit) {
    withConnection { ready, result ->
      val client = billingClient
      if (ready && client != null) {
        callback(client)
      } else {
        call.reject("store_unavailable", result?.responseCode?.toString())
      }
    }
  }

  private fun queryProductDetails(
    client: BillingClient,
    productIds: List<String>,
    callback: (BillingResult, List<ProductDetails>) -> Unit,
  ) {
    // Every id is queried as an INAPP product.
    val products = productIds.map {
      QueryProductDetailsParams.Product.newBuilder()
        .setProductId(it)
        .setProductType(BillingClient.ProductType.INAPP)
        .build()
    }
    val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
    // All returned details are cached before the callback runs, even when the response code is not
    // OK.
    client.queryProductDetailsAsync(params) { result, queryResult ->
      val details = queryResult.productDetailsList
      for (product in details) {
        productCache[product.productId] = product
      }
      callback(result, details)
    }
  }

  private fun queryPurchases(client: BillingClient, call: PluginCall, callback: (List<Purchase>) -> Unit) {
    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
    // A failed query rejects with its response code, as getProducts does; only an OK answer's list
    // reaches the callback.
    client.queryPurchasesAsync(params) { result, purchases ->
      if (result.responseCode != BillingClient.BillingResponseCode.OK) {
        call.reject("store_unavailable", result.responseCode.toString())
      } else {
        callback(purchases)
      }
    }
  }

  private fun launch(
    call: PluginCall,
    client: BillingClient,
    productId: String,
    accountToken: String,
    productDetails: ProductDetails,
  ) {
    // The billing flow needs an activity; without one the call rejects before the pending slot is
    // claimed.
    val activity: Activity = activity ?: run {
      call.reject("store_unavailable", "no_activity")
      return
    }
    // Testing and claiming the slot happen in one locked step, so two concurrent purchases cannot
    // both launch.
    val inProgress = synchronized(lock) {
      if (pendingPurchase != null) {
        true
      } else {
        pendingPurchase = call
        pendingProductId = productId
        pendingAccountToken = accountToken
        false
      }
    }
    if (inProgress) {
      call.resolve(purchaseResult(status = "failed", transaction = null, errorCode = "purchase_in_progress"))
      return
    }

    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
      .setProductDetails(productDetails)
    // The offer token is set only when the one-time offer has a non-empty one.
    val offerToken = productDetails.oneTimePurchaseOfferDetails?.offerToken
    if (!offerToken.isNullOrEmpty()) {
      productParams.setOfferToken(offerToken)
    }

    val flowParams = BillingFlowParams.newBuilder()
      .setProductDetailsParamsList(listOf(productParams.build()))
      .setObfuscatedAccountId(accountToken)
      .build()

    // launchBillingFlow runs on the UI thread, so purchase returns before the flow result is
    // known.
    activity.runOnUiThread {
      val billingResult = client.launchBillingFlow(activity, flowParams)
      if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        var resolved = false
        synchronized(lock) {
          // Releases the slot only if it still belongs to this call, since the listener may
          // already have resolved it and a newer purchase may own it.
          if (pendingPurchase === call) {
            pendingPurchase = null
            pendingProductId = null
            pendingAccountToken = null
            resolved = true
          }
        }
        if (resolved) {
          call.resolve(
            purchaseResult(status = "failed", transaction = null, errorCode = "launch_${billingResult.responseCode}"),
          )
        }
      }
    }
  }

  private fun isOwnPurchase(purchase: Purchase, pendingProductId: String?, pendingAccountToken: String?): Boolean {
    if (pendingProductId == null || pendingProductId !in purchase.products) return false
    val purchaseAccount = purchase.accountIdentifiers?.obfuscatedAccountId
    return purchaseAccount.isNullOrEmpty() || purchaseAccount == pendingAccountToken
  }

  /**
   * Builds the transaction object sent to JavaScript; isSandbox is fixed at false, and
   * transactionJws and storefrontCountryCode are always null here.
   */
  private fun describe(purchase: Purchase): JSObject {
    val orderId = purchase.orderId?.takeIf { it.isNotEmpty() }
    val description = JSObject()
    description.put("provider", "google_play")
    // Only the first product id is reported; an empty product list gives an empty string.
    description.put("productId", purchase.products.firstOrNull() ?: "")
    // transactionId equals orderId when present and is otherwise the
    // purchaseToken; finish matches either value.
    description.put("transactionId", orderId ?: purchase.purchaseToken)
    description.put("transactionJws", JSONObject.NULL)
    description.put("purchaseToken", purchase.purchaseToken)
    putNullable(description, "orderId", orderId)
    description.put("isSandbox", false)
    description.put("purchasedAtMs", purchase.purchaseTime)
    description.put("storefrontCountryCode", JSONObject.NULL)
    description.put("productType", "one_time")
    description.put("isAcknowledged", purchase.isAcknowledged)
    val accountToken = purchase.accountIdentifiers?.obfuscatedAccountId?.takeIf { it.isNotEmpty() }
    putNullable(description, "obfuscatedAccountId", accountToken)
    return description
  }

  /**
   * Shared shape for purchase outcomes: a status plus transaction and errorCode, each of which is
   * JSON null when absent.
   */
  private fun purchaseResult(status: String, transaction: JSObject?, errorCode: String?): JSObject {
    val result = JSObject()
    result.put("status", status)
    putNullable(result, "transaction", transaction)
    putNullable(result, "errorCode", errorCode)
    return result
  }

  private fun reviewResult(requested: Boolean): JSObject {
    val result = JSObject()
    result.put("requested", requested)
    return result
  }

  /**
   * Writes JSONObject.NULL in place of a Kotlin null, so the key is present with a JSON null
   * value.
   */
  private fun putNullable(obj: JSObject, key: String, value: Any?) {
    obj.put(key, value ?: JSONObject.NULL)
  }

  // endregion
}
