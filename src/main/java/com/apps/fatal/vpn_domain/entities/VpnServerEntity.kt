/*
 * Holds one VPN server as a parcelable value and defines a fixed "Automatic" instance; the write
 * and read sides must handle fields in the same order, because Parcel reads are positional.
 */
package com.apps.fatal.vpn_domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.apps.fatal.common_domain.entities.BaseEntity

data class VpnServerEntity(
    val id: Int,
    val title: String,
    val load: Int,
    val country: String,
) : BaseEntity {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(load)
        parcel.writeString(country)
    }

    class Creator : Parcelable.Creator<VpnServerEntity> {
        override fun createFromParcel(parcel: Parcel): VpnServerEntity {
            // Reads int, string, int, string to mirror writeToParcel. The !! holds for parcels
            // written there, since title and country are non-null.
            return VpnServerEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VpnServerEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VpnServerEntity> = Creator()
    }
}

/**
 * Uses -1 for id and load and an empty country.
 */
val automaticServer = VpnServerEntity(-1, "Automatic", -1, "")
