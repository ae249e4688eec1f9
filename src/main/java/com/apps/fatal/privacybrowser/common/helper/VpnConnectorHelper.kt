/*
 * Guards VPN connection behind entitlement. tryConnect runs the caller's connect action when a VPN
 * token exists or the main activity reports VIP availability; otherwise it logs a premium-needed
 * event and shows either a promo offer or the subscription screen. connectOrOpenVpn asks the use
 * case to connect on the IO dispatcher in the fragment's lifecycle scope and opens the VPN screen
 * when no connection starts. Errors in both paths are logged, not rethrown.
 */
package com.apps.fatal.privacybrowser.common.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.apps.fatal.common_domain.SHOW_PROMO_OFFER_ON_CONNECT_COUNTER
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.incrementBlocking
import com.apps.fatal.data.repositoryimpl.vpnToken
import com.apps.fatal.privacybrowser.MainActivity
import com.apps.fatal.privacybrowser.common.FEvent
import com.apps.fatal.privacybrowser.common.FirebaseEvents
import com.apps.fatal.privacybrowser.common.Nav
import com.apps.fatal.privacybrowser.common.RemoteConfig
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.vpn_domain.VpnUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class VpnConnectorHelper(val fragment: Fragment) {

    /**
     * A getter, so each access reads the fragment's scope at that moment.
     */
    private val lifecycleScope: LifecycleCoroutineScope get() = fragment.lifecycleScope

    fun tryConnect(
        source: AnalyticsEvent.Source,
        doConnect: (VpnConnectorHelper) -> Unit
    ) {
        Timber.d("tryConnect()")

        try {
            val mainActivity = fragment.getMainActivity()

            if (vpnToken != null || mainActivity.isVipForDefaultAppAvailable) {
                // The helper passes itself so the action can use this same helper.
                doConnect(this)
            } else {
                FirebaseEvents.send(FEvent.VpnNeedPremium)

                val offerShown = showPromoOfferIfNeeded(mainActivity, source)
                // Subscription screen is the fallback whenever no promo offer was opened.
                if (!offerShown) {
                    Nav.openSubscriptionScreen(mainActivity, source)
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "ERROR in tryConnect()")
        }
    }

    fun connectOrOpenVpn(
        vpnUseCase: VpnUseCase,
        source: AnalyticsEvent.Source,
        onConnectInitiated: (suspend () -> Unit)? = null
    ) {
        Timber.d("connectOrOpenVpn()")

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A false result means no connection began.
                val isConnecting = vpnUseCase.connectToCurrentlySelectedVpn()
                if (!isConnecting) {
                    // connection was not started, open the VPN screen instead
                    Nav.MoreTab.openVpn(fragment)
                } else {
                    FirebaseEvents.send(FEvent.VpnRequestConnect(source))
                    // Runs in the same IO coroutine, only after a connection began and the event
                    // was sent.
                    onConnectInitiated?.invoke()
                }

            } catch (e: Throwable) {
                Timber.e(e, "ERROR in connectOrOpenVpn()")
            }
        }
    }


    private fun showPromoOfferIfNeeded(mainActivity: MainActivity, source: AnalyticsEvent.Source): Boolean {
        Timber.d("showPromoOfferIfNeeded()")

        // An unset counter reads as 0. With 0 the check continues; with 1 or more it returns false
        // at once, so the offer appears only while the counter is still 0.
        val counterLimit = SHOW_PROMO_OFFER_ON_CONNECT_COUNTER.valueBlockingOr(0)
        if (counterLimit > 0) {
            return false
        }

        val variant = RemoteConfig.promoBannerVariant
        if (variant != null) {
            // Incremented only when a variant exists, so with no variant the offer stays eligible
            // on later attempts.
            SHOW_PROMO_OFFER_ON_CONNECT_COUNTER.incrementBlocking()

            Nav.openPromoOfferForVpnConnect(mainActivity, source, variant)
            return true
        }

        return false
    }
}
