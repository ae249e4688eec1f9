/*
 * Carries a host's allowed and blocked permission strings through Android parcels.
 * createFromParcel reads the host, then the allowed list, then the blocked list, the same order
 * writeToParcel uses.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.common_domain.entities.BaseEntity

data class SiteInfoEntity(
    val host: String,
    val allowedPermissions: List<String>,
    val blockedPermissions: List<String>
) : BaseEntity {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(host)
            // writeStringList stores the size and then each string. createStringArrayList rebuilds
            // them as an ArrayList in the same order.
            writeStringList(allowedPermissions)
            writeStringList(blockedPermissions)
        }
    }

    companion object CREATOR : Parcelable.Creator<SiteInfoEntity> {

        override fun createFromParcel(parcel: Parcel): SiteInfoEntity {
            // A null host or a null list in the parcel throws at the !!. An empty list round-trips
            // as empty.
            return SiteInfoEntity(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<SiteInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
