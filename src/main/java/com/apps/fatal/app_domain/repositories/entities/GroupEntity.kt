/*
 * Carries a group's id, title and creation time through Android parcels. CREATOR rebuilds it by
 * reading the fields in exactly the order writeToParcel wrote them.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.common_domain.entities.BaseEntity

data class GroupEntity(
    val id: Int,
    val title: String,
    val createdAt: Long
): BaseEntity {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeString(title)
            writeLong(createdAt)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupEntity> {

        override fun createFromParcel(parcel: Parcel): GroupEntity {
            // The reads mirror the write order int, string, long. Swapping any of them would
            // misread the following bytes. A null title in the parcel fails at the !!.
            return GroupEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
