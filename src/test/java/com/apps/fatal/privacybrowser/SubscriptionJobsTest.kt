/*
 * Drives MainActivity's start with a purchase the store already holds and unacknowledged. It
 * checks that the purchase is acknowledged and grants premium. It also checks that the VPN token
 * carries the yearly offer id and that the app refreshes its servers after posting the purchase.
 * The menu shows the premium label, and premium survives leaving the app and coming back. Because
 * PlayStoreStandIn and BillingManager keep the purchase for the whole JVM, this is the only test
 * in its class.
 */
package com.apps.fatal.privacybrowser

import android.view.View
import com.android.billingclient.api.PlayStoreStandIn
import com.apps.fatal.common_domain.PREMIUM_STATUS
import com.apps.fatal.data.repositoryimpl.vpnToken
import com.apps.fatal.privacybrowser.billing.BillingManager
import com.apps.fatal.privacybrowser.ui.fragments.menu.MenuTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer

/**
 * The billing lifecycle from MainActivity's start with a purchase the store holds (its own class:
 * the store stand-in and BillingManager keep the purchase for the rest of the JVM); and App's BrowserApiRepository.init.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {

    @Test
    fun storedPurchaseIsAcknowledgedExchangedForTheVpnTokenAndGrantsPremiumAtStart() {
        // Recorded before the launch, so the purchase query at MainActivity's start finds it.
        PlayStoreStandIn.recordPurchaseForTest("pb_premium_year", "purchase-1") // bought earlier, not yet acknowledged
        val launch = AppHarness.launchApp(firstRun = false)
        val main = launch.activity as MainActivity
        AppHarness.waitUntil { PREMIUM_STATUS.getValueBlocking() == true }
        assertEquals(BillingManager.SubscriptionState.SUBSCRIBED, BillingManager.subscriptionState.value)
        assertEquals("pb-premium-yearly-offer", vpnToken?.offerId)
        // Started after the launch; its request log is read below to check the order of the app's
        // calls.
        val server = LocalServer.startForApp()
        // Passes only once a data GET comes after the first purchase POST; for example [POST
        // purchase, GET data] gives 1 > 0.
        AppHarness.waitUntil { server.requests().lastIndexOf("GET /vpn-api.example/api/data") >
            server.requests().indexOf("POST /vpn-api.example/api/purchase-temp/subscriton") } // servers refreshed with the token
        // App's start: GET app/init, the storage file (no storage server here), then GET app-configuration
        assertTrue(server.requests().containsAll(listOf("GET /browser-api.example/app/init", "GET /vpn-api.example/api/app-configuration")))

        // singleOrNull yields null for zero or several purchases, so the wait holds until exactly
        // one acknowledged purchase is listed.
        BillingManager.queryPurchases()
        AppHarness.waitUntil { BillingManager.purchasesFlow.value.orEmpty().singleOrNull()?.isAcknowledged == true }
        // The More tab opens the menu, which must show the premium label.
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is MenuTabFragment &&
            "Premium is active" in AppHarness.screenTexts(main.window.decorView) }

        // leaving the app and coming back to the Menu tab keeps the subscriber's premium (it is not the default browser)
        launch.controller!!.pause().stop().restart().resume()
        // Lets the work started by resume finish before premium is read.
        AppHarness.idle(300)
        assertEquals(true, PREMIUM_STATUS.getValueBlocking())
        assertTrue("Premium is active" in AppHarness.screenTexts(main.window.decorView))
    }
}
