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

/** Job 68 (issue 18): the billing lifecycle from MainActivity's start, with a purchase the store holds. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {

    @Test
    fun explore() {
        PlayStoreStandIn.recordPurchaseForTest("pb_premium_year", "purchase-1")
        val main = AppHarness.launchApp(firstRun = false).activity as MainActivity
        AppHarness.waitUntil { BillingManager.subscriptionState.value == BillingManager.SubscriptionState.SUBSCRIBED }
        AppHarness.waitUntil { PREMIUM_STATUS.getValueBlocking() == true }
        println("TOKEN: $vpnToken")
        AppHarness.idle(1000)
        println("REQUESTS: " + LocalServer.startForApp().requests())
        BillingManager.queryPurchases()
        AppHarness.idle(300)
        println("PURCHASES: " + BillingManager.purchasesFlow.value?.map { it.isAcknowledged })
        main.findViewById<View>(com.apps.fatal.common_ui.R.id.moreTab).performClick()
        AppHarness.waitUntil { AppHarness.visibleFragment(main) is MenuTabFragment }
        AppHarness.idle(1000)
        println("MENU: " + AppHarness.screenTexts(main.window.decorView) + " premium=" + PREMIUM_STATUS.getValueBlocking())
    }
}
