/*
 * Models the promo banner's screen state: Initial before any variant is chosen, then one Variant
 * subtype per PromoBannerVariant, each carrying that enum value and whether a countdown runs.
 */
package com.apps.fatal.privacybrowser.ui.viewmodels

import com.apps.fatal.privacybrowser.common.PromoBannerVariant

sealed class PromoBannerUiState {
    data object Initial : PromoBannerUiState()

    sealed class Variant(val variant: PromoBannerVariant, val hasTimer: Boolean) : PromoBannerUiState()

    data class Variant1(val usersJoinedToday: Int) :
        Variant(PromoBannerVariant.VAR_1_LIMITED_OFFER_BADGE, hasTimer = true)

    data object Variant2 : Variant(PromoBannerVariant.VAR_2_RED_FRAME, hasTimer = true)

    data object Variant3 : Variant(PromoBannerVariant.VAR_3_GIFT_BADGE, hasTimer = true)
}
