/*
 * Wraps the Play Billing client for two subscription products and publishes connection, product,
 * purchase and subscription state as StateFlows. init must run first, because it sets the lateinit
 * client and repository. It then connects and starts collectors in the activity's scope that form
 * a chain: reaching CONNECTED queries purchases into purchasesFlow, and each purchase is
 * acknowledged into acknowledgedPurchasesFlow. Those in PURCHASED state become
 * activePurchasesFlow, which sets subscriptionState and may fetch a VPN token that is cached in
 * DataStore. A failed connection setup retries every 3 seconds.
 */
package com.apps.fatal.privacybrowser.billing

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.apps.fatal.app_domain.repositories.BrowserApiRepository
import com.apps.fatal.app_domain.repositories.entities.VpnTokenEntity
import com.apps.fatal.common_domain.BaseApplication
import com.apps.fatal.common_domain.DateUtil
import com.apps.fatal.common_domain.GlobalStorage
import com.apps.fatal.common_domain.string
import com.apps.fatal.privacybrowser.common.TIME_NOW
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnCreated
import com.apps.fatal.vpn_domain.VpnUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Date

object BillingManager {

    const val TAG = "BillingManager_Tag"
    /**
     * A getter, so the tag is set again before each log call rather than once.
     */
    private val timber get() = Timber.tag(TAG)

    /**
     * Built once; later init calls reuse it, so only the first listener passed to init is
     * registered.
     */
    private lateinit var billingClient: BillingClient

    val connectionState = MutableStateFlow(Connection.DISCONNECTED)

    /**
     * Null until the first set of active purchases has been evaluated, so observers can tell
     * "unknown" from NOT_SUBSCRIBED.
     */
    private val subscriptionState_ = MutableStateFlow<SubscriptionState?>(null)
    val subscriptionState: StateFlow<SubscriptionState?> get() = subscriptionState_

    /**
     * Pipeline stages; null means not yet filled, and downstream collectors skip nulls with
     * filterNotNull.
     */
    private val activePurchasesFlow = MutableStateFlow<Set<Purchase>?>(null)
    private val acknowledgedPurchasesFlow = MutableStateFlow<Set<Purchase>?>(null)
    val purchasesFlow = MutableStateFlow<Set<Purchase>?>(null)
    /**
     * Stays empty until a product query succeeds and is reset to empty when one fails.
     */
    val productsDetailsListFlow = MutableStateFlow<Set<ProductDetails>>(emptySet())


    private val productsList = listOf(
        Product.MONTHLY_SUB,
        Product.YEARLY_SUB,
    )

    /**
     * Collector jobs from the latest init, kept so the next init can cancel them.
     */
    private val jobs: MutableList<Job> = mutableListOf()


    private lateinit var browserRepo: BrowserApiRepository

    private var vpnUseCase: VpnUseCase? = null

    fun init(
        activity: AppCompatActivity,
        api: BrowserApiRepository,
        vpnUseCase: VpnUseCase,
        listener: PurchasesUpdatedListener
    ) {
        timber.v("init()")

        // Without this, every earlier init's collectors would keep running and each emission would
        // be handled once per init call.
        jobs.forEach { it.cancel() }

        this.vpnUseCase = vpnUseCase
        this.browserRepo = api

        if (!::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(BaseApplication.appContext)
                .setListener(listener)
                .enablePendingPurchases()
                .build()
        }

        // Avoids a second startConnection when a previous init already connected.
        if (connectionState.value != Connection.CONNECTED)
            connectToBillingService()

        // StateFlow emits only on change, so this re-runs on each transition to CONNECTED,
        // including after a reconnect.
        jobs += activity.lifecycleScope.launchWhenCreated {
            connectionState.collectLatest { state ->
                when (state) {
                    Connection.CONNECTED -> {
                        val billingConfigParams =
                            GetBillingConfigParams.newBuilder().build()
                        billingClient.getBillingConfigAsync(billingConfigParams) { billingResult, billingConfig ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && billingConfig != null) {
                                billingConfig.countryCode.let {
                                    timber.i("countryCode: $it")
                                }
                            }
                        }
                        queryPurchases()
                    }

                    else -> {}
                }
            }
        }

        jobs += activity.lifecycleScope.launchWhenCreated {
            // acknowledgedPurchasesFlow only gains entries through acknowledgePurchase, so an
            // empty result must be forwarded here or the chain would never report NOT_SUBSCRIBED.
            purchasesFlow.filterNotNull().collectLatest {
                it.forEach { purchase ->
                    acknowledgePurchase(purchase) { _, _ -> }
                }

                if (it.isEmpty()) acknowledgedPurchasesFlow.value = emptySet()
                timber.d("Purchases: $it")
            }
        }

        jobs += activity.launchAndRepeatOnCreated {
            acknowledgedPurchasesFlow.filterNotNull().collectLatest {
                // Only PURCHASED counts; for example {A purchased, B pending} becomes {A}.
                activePurchasesFlow.value = it.filter { purchase ->
                    (purchase.purchaseState == Purchase.PurchaseState.PURCHASED).also { purchased ->
                        timber.i("Purchased: $purchased -- $purchase")
                    }
                }.toSet()
            }
        }

        jobs += activity.lifecycleScope.launchWhenCreated {
            activePurchasesFlow.filterNotNull().collectLatest {
                if (it.isEmpty()) {
                    subscriptionState_.value = SubscriptionState.NOT_SUBSCRIBED
                } else {
                    timber.i("Active Purchases: $it")
                    // Only the first active purchase is used for the token, and SUBSCRIBED is set
                    // only after this suspend call returns.
                    obtainVpnToken(it.first())
                    subscriptionState_.value = SubscriptionState.SUBSCRIBED

                }
            }
        }
    }

    private suspend fun obtainVpnToken(purchase: Purchase) {
        // Key is the entity's simple class name; the same key is read here and written below.
        val oldKey = stringPreferencesKey(VpnTokenEntity::class.java.simpleName)
        val oldTokenJson = GlobalStorage.dataStore.data.first()[oldKey]
        val oldToken = oldTokenJson?.let { GlobalStorage.gson.fromJson(it, VpnTokenEntity::class.java) }
        // The stored expDate is in seconds and becomes milliseconds, e.g. 100 gives 100000; a
        // missing token gives 0.
        val expDate = Date(1000 * (oldToken?.expDate ?: 0L)).time
        val now = TIME_NOW

        // A cached token that has not expired compared with TIME_NOW skips the network call.
        if (oldToken != null && expDate >= now) {
            timber.d("Token is still valid: $oldToken. Exp: %$expDate [${DateUtil.dateToString(Date(expDate), DateUtil.Format.DD_MM_YYYY_DOT_DELIMITER)}]. Now: $now.")
            return
        }

        // A null token leaves the cache unchanged, so the next active-purchases emission tries
        // again.
        val token = browserRepo.getToken(purchase.productId, purchase.purchaseToken)

        if (token != null) {
            GlobalStorage.dataStore.edit {
                it[oldKey] = GlobalStorage.gson.toJson(token)
            }
            // Server list is refreshed only after a new token has been stored.
            vpnUseCase?.getServersRemote(true)
        }

        timber.i("Obtained new token: $token. Old token: $oldToken, exp: $expDate [${DateUtil.dateToString(Date(expDate), DateUtil.Format.DD_MM_YYYY_DOT_DELIMITER)}]. Now: $now.")
    }


    fun connectToBillingService() {
        // Products are queried before CONNECTED is published.
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                timber.v("onBillingSetupFinished()")

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    timber.i("onBillingSetupFinished() -- connected")
                    queryAvailableProducts()
                    connectionState.value = Connection.CONNECTED

                } else {
                    timber.w("onBillingSetupFinished() -- disconnected, retrying...")
                    connectionState.value = Connection.DISCONNECTED

                    // Uses a Handler on the calling thread's looper and retries every 3000 ms
                    // until setup returns OK.
                    Handler().postDelayed({ connectToBillingService() }, 3000)
                }
            }

            override fun onBillingServiceDisconnected() {
                timber.e("onBillingServiceDisconnected() -- billing service disconnected")

                // No retry here; a later init reconnects because the state is no longer CONNECTED.
                connectionState.value = Connection.DISCONNECTED
            }
        })
    }

    /**
     * Adds the purchase to acknowledgedPurchasesFlow once it is, or already was, acknowledged.
     * onResult is called only for purchases that needed an acknowledge call.
     */
    fun acknowledgePurchase(
        purchase: Purchase,
        onResult: AcknowledgeResult
    ) {
        if (purchase.isAcknowledged) {
            timber.i("Purchase already acknowledged")
            // Set addition, so re-adding an equal purchase does not grow the set.
            acknowledgedPurchasesFlow.value = acknowledgedPurchasesFlow.value.orEmpty() + purchase

        } else {
            val params =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    timber.v("Purchase acknowledged successfully")
                    acknowledgedPurchasesFlow.value =
                        acknowledgedPurchasesFlow.value.orEmpty() + purchase
                    onResult.onResult(purchase, true)
                } else {
                    // Reassigns the current set, or an empty set if it was null, so a first
                    // failure still moves the flow from null to empty and downstream can report
                    // NOT_SUBSCRIBED.
                    acknowledgedPurchasesFlow.value = acknowledgedPurchasesFlow.value.orEmpty()
                    timber.e("Failed to acknowledge purchase: ${result.debugMessage}")
                    onResult.onResult(purchase, false)
                }
            }
        }
    }

    /**
     * Returns a Result holding the launch BillingResult, or null when details for the product have
     * not been loaded. Any exception in building or launching comes back as a failure.
     */
    fun purchaseProduct(
        activity: AppCompatActivity,
        product: Product
    ) = runCatching {
        var response: BillingResult? = null

        productsDetailsListFlow.value.firstOrNull { it.productId == product.id }?.let {
            val productDetailsParams =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .setOfferToken(it.subscriptionOfferDetails?.first()?.offerToken ?: "")
                        .build()
                )

            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParams)
                    .build()

            response = billingClient.launchBillingFlow(activity, billingFlowParams)
        }

        response
    }

    fun queryPurchases() = runCatching {
        // Only logs; the query is still sent when the client is not ready.
        if (!billingClient.isReady)
            timber.e("queryPurchases() -- BillingClient is not ready!")

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Every outcome assigns a non-null set, so the collector in init always runs after
                // a query.
                if (purchases.isNotEmpty()) {
                    purchasesFlow.value = purchases.toSet()

                } else {
                    purchasesFlow.value = emptySet()
                }
            } else {
                purchasesFlow.value = emptySet()
                timber.e("queryPurchases() -- not OK: ${billingResult.debugMessage}")
            }
        }
    }

    private fun queryAvailableProducts() {
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(productsList.toQueryProductDetails())
                .build()
        ) { result, list ->
            timber.v("queryAvailableProducts() -- result: $result")
            // An empty list is treated as a failure, which leaves purchaseProduct returning null.
            if (result.responseCode == BillingClient.BillingResponseCode.OK && list.isNotEmpty()) {
                productsDetailsListFlow.value = list.toSet()
                timber.d("Products:\n- " + list.joinToString("\n- "))
            } else {
                timber.e("queryAvailableProducts() -- FAILED. Response code: ${result.responseCode}, message: ${result.debugMessage}")
                productsDetailsListFlow.value = emptySet()
            }
        }
    }


    private fun List<Product>.toQueryProductDetails() = map { it.toQueryProductDetails() }


    private fun Product.toQueryProductDetails() =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(id)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()


    /**
     * First SKU of the purchase, or an empty string if it has none; compared against
     * ProductDetails.productId.
     */
    val Purchase.productId get() = skus.firstOrNull() ?: ""


    /**
     * ISO 8601 period of the first pricing phase of the first offer, e.g. "P1M"; null if any step
     * is missing.
     */
    val ProductDetails.billingPeriod
        get() = subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.billingPeriod


    /**
     * Approximate days per period: "P1Y" gives 365, and any other period gives 0.
     */
    private fun periodDays(period: String?) = when (period) {
        "P1M" -> 30
        "P1Y" -> 365
        else -> 0
    }

    /**
     * Null until product details are loaded. For a "P1M" product it is purchaseTime plus 30 days;
     * for an unrecognized period it equals the purchase time.
     */
    val Purchase.nextPaymentDate
        get() = productsDetailsListFlow.value.firstOrNull { it.productId == productId }
            ?.let {
                DateTime(purchaseTime)
                    .plusDays(periodDays(it.billingPeriod))
                    .toDate()
            }


    /**
     * Unrecognized periods give an empty label.
     */
    fun subPeriodToFormatted(period: String) = when (period) {
        "P1M" -> string(R.string.monthly)
        "P1Y" -> string(R.string.yearly)
        else -> ""
    }


    enum class Connection {
        CONNECTED, DISCONNECTED,
    }

    enum class SubscriptionState {
        SUBSCRIBED, NOT_SUBSCRIBED,
    }

    /**
     * A fun interface, so callers such as init can pass a lambda.
     */
    fun interface AcknowledgeResult {
        fun onResult(purchase: Purchase, acknowledged: Boolean)
    }

    /**
     * Each id is sent as a product id in the details query and matched against
     * ProductDetails.productId when launching a purchase.
     */
    enum class Product(
        val id: String,
    ) {
        MONTHLY_SUB("pb_premium"),
        YEARLY_SUB("pb_premium_year");
    }
}
