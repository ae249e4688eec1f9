package com.apps.fatal.privacybrowser.common

/**
 * Each value selects one promo banner look: an offer badge, a red frame, or a gift badge.
 */
enum class PromoBannerVariant {
    VAR_1_LIMITED_OFFER_BADGE,//Бейдж «LIMITED OFFER»
    VAR_2_RED_FRAME,//Красная рамка вокруг баннера
    VAR_3_GIFT_BADGE // Подарок

}
