/*
 * Carries a host and its optional favicon bytes across Android parcels. writeToParcel and
 * createFromParcel must handle the fields in the same order: host first, then bytes.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.common_domain.entities.BaseEntity

data class FaviconEntity(
    val host: String,
    val favicon: ByteArray?
): BaseEntity {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(host)
            writeByteArray(favicon)
        }
    }

    companion object CREATOR : Parcelable.Creator<FaviconEntity> {

        override fun createFromParcel(parcel: Parcel): FaviconEntity {
            // A null host in the parcel throws at the !!. A null favicon is written by
            // writeByteArray and read back as null by createByteArray.
            return FaviconEntity(
                parcel.readString()!!,
                parcel.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<FaviconEntity?> {
            return arrayOfNulls(size)
        }
    }
}
