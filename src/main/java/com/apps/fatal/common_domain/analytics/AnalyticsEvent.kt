/*
 * Describes an analytics event as a name with optional Bundle parameters, plus enumerated
 * parameter values that render as strings.
 */
package com.apps.fatal.common_domain.analytics

interface AnalyticsEvent {

    val name: String
    val params: android.os.Bundle?

    interface IParamValue {
        val value: String
    }

    enum class Source : IParamValue {
        ONBOARDING,
        MAKE_DEFAULT_SCREEN,
        SUBSCRIPTION_SCREEN,
        MENU_ITEM,
        MENU_HEADER,
        MENU_VPN_SWITCH,
        MENU_ON_VPN_PERMISSION,
        VPN_BOTTOM_SHEET,
        ONBOARDING_PROMO_OFFER,
        VPN_CONNECT_PROMO_OFFER,
        HOME_SCREEN
        ;

        /**
         * Lowercased constant name, e.g. MENU_VPN_SWITCH becomes menu_vpn_switch.
         */
        override val value: String
            get() = name.lowercase()
    }

}
