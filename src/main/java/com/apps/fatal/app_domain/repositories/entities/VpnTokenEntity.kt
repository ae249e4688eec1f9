/*
 * Parcelable record pairing an access token with a coin count, expDate and offerId.
 */
package com.apps.fatal.app_domain.repositories.entities

import com.apps.fatal.common_domain.entities.BaseEntity

import kotlinx.parcelize.Parcelize

@Parcelize
data class VpnTokenEntity(
    val coins: Int,
    val accessToken: String,
    val expDate: Long,
    val offerId: String
): BaseEntity
