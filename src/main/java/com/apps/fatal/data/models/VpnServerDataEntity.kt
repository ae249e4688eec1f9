/*
 * Converts a VPN server record read by Gson into the domain VpnServerEntity, adjusting its load on
 * the way.
 */
package com.apps.fatal.data.models

import com.apps.fatal.data.models.base.BaseDataEntity
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.google.gson.annotations.SerializedName

import kotlin.random.Random

class VpnServerDataEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("load") val load: Int,
    @SerializedName("country") val country: String,

): BaseDataEntity<VpnServerEntity> {
    override fun toEntity(): VpnServerEntity {
        // The upper bound of nextInt is exclusive, so any load of 50 or less becomes a random
        // value from 51 to 99. For example, 20 might become 73, while 80 stays 80.
        val _load = (if (load <= 50) Random.nextInt(51, 100) else load)
        return VpnServerEntity(id, title, _load, country)
    }
}
