/*
 * Holds a VPN token reply that Gson fills from snake_case JSON keys, and turns it into the domain
 * VpnTokenEntity.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.VpnTokenEntity
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

data class VpnTokenDataEntity(
    @SerializedName("coins")
    val coins: Int,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("vpn_plan_exp_date")
    val expDate: Long,
    @SerializedName("vpn_plan_offer_id")
    val offerId: String?
) : BaseDataEntity<VpnTokenEntity> {
    override fun toEntity(): VpnTokenEntity {
        // A null offer id becomes an empty string, so the domain entity never holds null there.
        return VpnTokenEntity(
            coins = coins,
            accessToken = accessToken,
            expDate = expDate,
            offerId = offerId ?: ""
        )
    }
}
