/*
 * Holds a start and stop time, title, description and two optional integers, and flattens them
 * into a Parcel in a fixed order that createFromParcel reads back field by field.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.common_domain.entities.BaseEntity

data class Current(
    val timeStart: Long = 0L,
    val timeStop: Long = 0L,
    val title: String? = null,
    val desc: String? = null,
    val cdnVideo: Int? = null,
    val rating: Int? = null
) : BaseEntity {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeStart)
        parcel.writeLong(timeStop)
        parcel.writeString(title)
        parcel.writeString(desc)
        // A nullable int is written as a flag and then its value: cdnVideo = 5 writes 1 then 5,
        // while null writes only 0.
        cdnVideo?.let { parcel.writeInt(1).apply { parcel.writeInt(it) } } ?: parcel.writeInt(0)
        rating?.let { parcel.writeInt(1).apply { parcel.writeInt(it) } } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Current> {
        /**
         * Reads must follow the write order exactly; a flag of 0 reads nothing more and gives
         * null, while any other flag reads the next int as the value.
         */
        override fun createFromParcel(parcel: Parcel): Current = Current(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() }
        )

        override fun newArray(size: Int): Array<Current?> = arrayOfNulls(size)
    }
}
