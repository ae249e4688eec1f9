/*
 * Gson shape of a VPN reply: an optional server list and an optional config string.
 */
package com.apps.fatal.data.models

import com.google.gson.annotations.SerializedName

data class VpnResponseDataEntity(
    @SerializedName("list") val list: List<VpnServerDataEntity>?,
    @SerializedName("config") val config: String?
)
