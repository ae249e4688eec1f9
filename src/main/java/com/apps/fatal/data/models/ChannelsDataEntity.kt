/*
 * Gson model for a list of channel records, converting each record to its domain form.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.ChannelsEntity
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

data class ChannelsDataEntity(
    @SerializedName("channels") val channels: List<ChannelDataEntity>? = null,
) : BaseDataEntity<ChannelsEntity> {
    /**
     * A missing or null channels list becomes an empty list, so the domain object never holds
     * null.
     */
    override fun toEntity(): ChannelsEntity =
        ChannelsEntity(
            channels = channels?.map { it.toEntity() } ?: emptyList()
        )
}
