/*
 * Handles subscription state changes by logging each state, updating the app-wide premium flag and
 * then asking the activity to load the VPN if needed.
 */
package com.apps.fatal.privacybrowser

import com.apps.fatal.privacybrowser.billing.BillingManager.SubscriptionState

class MainActivityOnCreate7Action(private val activity: MainActivity) : suspend (SubscriptionState) -> Unit {
        override suspend operator fun invoke(state: SubscriptionState) {
            MainActivity.getTimber("BillingManager_Tag").i("Subscription state: " + state)
            // SUBSCRIBED, or isVipForDefaultAppAvailable being true, counts as premium; otherwise
            // only NOT_SUBSCRIBED clears premium, and any other state changes nothing.
            if (state != SubscriptionState.SUBSCRIBED && !activity.isVipForDefaultAppAvailable) {
                if (state == SubscriptionState.NOT_SUBSCRIBED) {
                    App.setPremiumStatus(false)
                    activity.loadVpnIfNeeded()
                }
            } else {
                App.setPremiumStatus(true)
                activity.loadVpnIfNeeded()
            }
        }
    }
