/*
 * Sends a list of ChannelEntity values through an Android Parcel as a count followed by each
 * channel in order. CREATOR reads the count back and rebuilds each channel with ChannelEntity's
 * own creator, so both sides depend on ChannelEntity's layout.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.common_domain.entities.BaseEntity

data class ChannelsEntity(val channels: List<ChannelEntity>) : BaseEntity {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size followed by each entity, without per-item null markers
        parcel.writeInt(channels.size)
        for (entity in channels) {
            entity.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChannelsEntity> {
        override fun createFromParcel(parcel: Parcel): ChannelsEntity {
            val size = parcel.readInt()
            // Pre-sizes the list to the count that was read; a count of 0 skips the loop and gives
            // an empty list.
            val list = ArrayList<ChannelEntity>(size)
            var i = 0
            while (i != size) {
                list.add(ChannelEntity.CREATOR.createFromParcel(parcel))
                i++
            }
            return ChannelsEntity(list)
        }

        override fun newArray(size: Int): Array<ChannelsEntity?> = arrayOfNulls(size)
    }
}
