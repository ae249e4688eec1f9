package com.apps.fatal.privacybrowser.billing

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PlayStoreStandIn
import com.apps.fatal.data.repositoryimpl.vpnToken
import com.apps.fatal.privacybrowser.AppHarness
import com.apps.fatal.privacybrowser.AppHarness.waitUntil
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.MainViewModel
import com.apps.fatal.privacybrowser.billing.BillingManager.SubscriptionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    @Test
    fun unpaidUntilAPurchaseIsRecorded() {
        LocalServer.startForApp()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val main = MainActivity() // injects itself from the graph App built
        val api = ViewModelProvider(activity, main.savedStateViewModelFactory)[MainViewModel::class.java].browserApiRepository
        BillingManager.init(activity, api, main.vpnUseCase) { _, _ -> }
        waitUntil { BillingManager.subscriptionState.value != null && BillingManager.productsDetailsListFlow.value.isNotEmpty() }
        assertEquals(BillingManager.Connection.CONNECTED, BillingManager.connectionState.value)
        assertEquals(mapOf("pb_premium" to "$4.99", "pb_premium_year" to "$29.99"), BillingManager.productsDetailsListFlow.value.associate {
            it.productId to it.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().formattedPrice
        })
        assertEquals(SubscriptionState.NOT_SUBSCRIBED, BillingManager.subscriptionState.value)
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE, BillingManager.purchaseProduct(activity, BillingManager.Product.MONTHLY_SUB).getOrThrow()!!.responseCode)
        AppHarness.idle(300)
        assertEquals(SubscriptionState.NOT_SUBSCRIBED, BillingManager.subscriptionState.value)

        PlayStoreStandIn.recordPurchaseForTest("pb_premium", "billing-test")
        BillingManager.queryPurchases()
        waitUntil { BillingManager.subscriptionState.value == SubscriptionState.SUBSCRIBED }
        assertEquals("pb-premium-monthly-offer", vpnToken?.offerId)
        BillingManager.queryPurchases()
        waitUntil { BillingManager.purchasesFlow.value.orEmpty().single().isAcknowledged }
    }
}
