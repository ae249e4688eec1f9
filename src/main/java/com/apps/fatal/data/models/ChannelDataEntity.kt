/*
 * Holds one channel row as read from storage and turns it into the domain ChannelEntity. Every
 * column passes through unchanged except the nested current value, which converts itself, and the
 * favourite flag and order inherited from the base are added at the end.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.ChannelEntity
import com.apps.fatal.data.models.base.FavouriteBaseDataEntity

/**
 * One playlist channel, stored in the ChannelDataEntity table. isFavourite and order come from the
 * base class.
 */
class ChannelDataEntity(
    val id: Int,
    val epgId: Int,
    val nameRu: String?,
    val nameEn: String?,
    val vitrinaEventsUrl: String?,
    val isFederal: Boolean?,
    val address: String?,
    val cdn: String?,
    val url: String?,
    val urlSound: String?,
    val image: String?,
    val hasEpg: Boolean?,
    val current: CurrentData?,
    val regionCode: Int?,
    val tz: Int?,
    val isForeign: Boolean?,
    val number: Int?,
    val drmStatus: Int?,
    val owner: String?,
    val foreignPlayerKey: Boolean?,
) : FavouriteBaseDataEntity<ChannelEntity>() {
    /**
     * Arguments are positional, so their order must match ChannelEntity's constructor exactly. A
     * null current stays null instead of being converted.
     */
    override fun toEntity(): ChannelEntity = ChannelEntity(
        id, epgId, nameRu, nameEn, vitrinaEventsUrl, isFederal, address, cdn, url, urlSound, image, hasEpg,
        current?.toEntity(), regionCode, tz, isForeign, number, drmStatus, owner, foreignPlayerKey, isFavourite, order
    )
}
