package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.common_domain.entities.BaseEntity

/**
 * One playlist channel, with the columns of the stored channel row.
 */
data class ChannelEntity(
    val id: Int,
    val epgId: Int,
    val nameRu: String? = null,
    val nameEn: String? = null,
    val vitrinaEventsUrl: String? = null,
    val isFederal: Boolean? = null,
    val address: String? = null,
    val cdn: String? = null,
    val url: String? = null,
    val urlSound: String? = null,
    val image: String? = null,
    val hasEpg: Boolean? = null,
    val current: Current? = null,
    val regionCode: Int? = null,
    val tz: Int? = null,
    val isForeign: Boolean? = null,
    val number: Int? = null,
    val drmStatus: Int? = null,
    val owner: String? = null,
    val foreignPlayerKey: Boolean? = null,
    val isFavourite: Boolean = false,
    val order: Int = 0
) : BaseEntity {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(epgId)
        parcel.writeString(nameRu)
        parcel.writeString(nameEn)
        parcel.writeString(vitrinaEventsUrl)
        parcel.writeValue(isFederal)
        parcel.writeString(address)
        parcel.writeString(cdn)
        parcel.writeString(url)
        parcel.writeString(urlSound)
        parcel.writeString(image)
        parcel.writeValue(hasEpg)
        // A flag precedes current, as in OpenedTabEntity: 0 for null, 1 when it follows.
        current?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeValue(regionCode)
        parcel.writeValue(tz)
        parcel.writeValue(isForeign)
        parcel.writeValue(number)
        parcel.writeValue(drmStatus)
        parcel.writeString(owner)
        parcel.writeValue(foreignPlayerKey)
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChannelEntity> {
        /**
         * Reads follow the write order exactly; nullable numbers and flags travel as boxed values.
         */
        override fun createFromParcel(parcel: Parcel): ChannelEntity = ChannelEntity(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(null) as Boolean?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(null) as Boolean?,
            if (parcel.readInt() == 0) null else Current.createFromParcel(parcel),
            parcel.readValue(null) as Int?,
            parcel.readValue(null) as Int?,
            parcel.readValue(null) as Boolean?,
            parcel.readValue(null) as Int?,
            parcel.readValue(null) as Int?,
            parcel.readString(),
            parcel.readValue(null) as Boolean?,
            parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<ChannelEntity?> = arrayOfNulls(size)
    }
}
