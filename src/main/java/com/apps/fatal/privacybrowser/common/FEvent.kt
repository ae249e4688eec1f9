/*
 * Defines the analytics events the app reports, each with a fixed event name and an optional
 * Bundle of parameters built once when the event is constructed. Objects carry no parameters and
 * pass null. Classes build their Bundle through the private companion helpers, which write a Param
 * key with a string or int value. Single-parameter events use the overloads that return a new
 * Bundle. Multi-parameter events use params, which creates one Bundle and lets a lambda fill it
 * through the overloads that take a Bundle.
 */
package com.apps.fatal.privacybrowser.common

import android.os.Bundle
import com.apps.fatal.common_domain.analytics.AnalyticsEvent
import com.apps.fatal.common_domain.analytics.AnalyticsEvent.Source
import com.apps.fatal.common_domain.tutorial.TutorialType

/**
 * name and params satisfy AnalyticsEvent; params defaults to null, and null means the event
 * carries no parameters.
 */
sealed class FEvent(
    override val name: String,
    override val params: Bundle? = null
): AnalyticsEvent {
    data object PremiumActivated : FEvent("premium_activated", null)
    data object DefaultRequested : FEvent("default_requested", null)

    class RequestSetDefault(
        source: Source,
        chooserType: ChooserType,
    ): FEvent(
        "request_set_default",
        params {
            /**
             * it is the single Bundle created by params, so both entries end up in the same
             * Bundle; a second write to the same key would replace the first.
             */
            param(it, Param.SOURCE, source)
            param(it, Param.CHOOSER_TYPE, chooserType)
        }
    ) {
        enum class ChooserType: AnalyticsEvent.IParamValue {
            SYSTEM_DIALOG,
            SYSTEM_SETTINGS;

            /**
             * The reported value is the lowercased constant name, so SYSTEM_SETTINGS is sent as
             * "system_settings".
             */
            override val value: String
                get() = name.lowercase()
        }
    }

    class VpnRequestConnect(source: Source): FEvent(
        "vpn_request_connect",
        param(Param.SOURCE, source)
    )

    class VpnPermissionConfirm(source: Source): FEvent(
        "vpn_permission_confirm",
        param(Param.SOURCE, source)
    )

    class VpnRequestPermission(source: Source): FEvent(
        "vpn_request_permission",
        param(Param.SOURCE, source)
    )

    data object VpnConnectSuccess: FEvent("vpn_connect_success", null)
    data object VpnRequestDisconnect: FEvent("vpn_request_disconnect", null)

    data object BrowserSetAsDefaultOnOpen: FEvent("browser_open_default", null)
    data object BrowserNotSetAsDefaultOnOpen: FEvent("browser_open_not_default", null)

    data object BrowserSetAsDefault: FEvent("browser_set_as_default", null)
    data object BrowserUnsetAsDefault: FEvent("browser_unset_as_default", null)


    /**
     * The tutorial type's name is stored as it stands, with no lowercasing, unlike ChooserType.
     */
    class TutorialShown(tutorialType: TutorialType): FEvent(
        "tutorial_shown",
        param(Param.TUTORIAL_TYPE, tutorialType.name)
    )

    class TutorialAccepted(tutorialType: TutorialType): FEvent(
        "tutorial_accepted",
        param(Param.TUTORIAL_TYPE, tutorialType.name)
    )

    class TutorialDeclined(tutorialType: TutorialType): FEvent(
        "tutorial_declined",
        param(Param.TUTORIAL_TYPE, tutorialType.name)
    )

    data object ReviewRequested: FEvent("review_requested", null)

    /**
     * The rating goes in with putInt, so it is read back as an int; no range is enforced here.
     */
    class ReviewStarsClicked(rating: Int): FEvent(
        "review_stars_clicked",
        param(Param.RATING, rating)
    )

    data object VpnNeedPremium: FEvent("vpn_need_premium", null)
    class OpenSubscription(source: Source): FEvent(
        "open_subscription",
        param(Param.SOURCE, source)
    )

    class OnboardingStepStarted(step: Int): FEvent(
        "onboarding_step_started",
        param(Param.STEP, step)
    )

    data object OnboardingFinished: FEvent(
        "onboarding_finished",
        null
    )

    class PromoOfferShown(
        source: Source,
        promoOfferVariant: PromoBannerVariant,
    ): FEvent(
        "promo_offer_shown",
        params {
            param(it, Param.SOURCE, source)
            // The variant's name is stored unchanged as a string, next to the source in the same
            // Bundle.
            param(it, Param.PROMO_OFFER_VARIANT, promoOfferVariant.name)
        }
    )

    class PromoOfferAccepted(
        source: Source,
        promoOfferVariant: PromoBannerVariant,
    ): FEvent(
        "promo_offer_accepted",
        params {
            param(it, Param.SOURCE, source)
            param(it, Param.PROMO_OFFER_VARIANT, promoOfferVariant.name)
        }
    )

    class PromoOfferDeclined(
        source: Source,
        promoOfferVariant: PromoBannerVariant,
    ): FEvent(
        "promo_offer_declined",
        params {
            param(it, Param.SOURCE, source)
            param(it, Param.PROMO_OFFER_VARIANT, promoOfferVariant.name)
        }
    )

    /**
     * Each key is the Bundle key used for that parameter; the enum is private, so only these
     * events use these keys.
     */
    private enum class Param(
        val key: String
    ) {
        SOURCE("source"),
        RATING("rating"),
        STEP("step"),
        CHOOSER_TYPE("chooser_type"),
        PROMO_OFFER_VARIANT("promo_offer_variant"),
        TUTORIAL_TYPE("tutorial_type"),
    }

    private companion object {
        /**
         * Each call makes a new Bundle, so no two events share one.
         */
        private fun param(param: Param, value: String) = Bundle().apply {
            param(this, param, value)
        }

        private fun param(bundle: Bundle, param: Param, value: String) {
            bundle.putString(param.key, value)
        }

        private fun param(param: Param, value: Int) = Bundle().apply {
            param(this, param, value)
        }

        private fun param(bundle: Bundle, param: Param, value: Int) {
            bundle.putInt(param.key, value)
        }

        private fun param(param: Param, value: AnalyticsEvent.IParamValue) = Bundle().apply {
            param(this, param, value)
        }

        private fun param(bundle: Bundle, param: Param, value: AnalyticsEvent.IParamValue) {
            // This stores the IParamValue's value string, not the constant name, which is how
            // ChooserType's lowercased form reaches the Bundle.
            bundle.putString(param.key, value.value)
        }

        /**
         * Creates the Bundle, runs addParams on it, then returns it filled.
         */
        private fun params(addParams: (Bundle) -> Unit) =
            Bundle().apply { addParams(this) }
    }
}
