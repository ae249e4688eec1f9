/*
 * Wraps one raw configuration string as an IVpnConfiguration and parcels it by writing that single
 * string, then rebuilding the object from it.
 */
package com.lanlevio.singBox

import android.os.Parcel
import android.os.Parcelable
import com.lanlevio.basevpn.configuration.IVpnConfiguration

data class SingBoxConfiguration(val rawConfiguration: String) : IVpnConfiguration,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawConfiguration)
    }

    companion object CREATOR : Parcelable.Creator<SingBoxConfiguration> {
        /**
         * Reads back the one string that writeToParcel wrote; a null value throws at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): SingBoxConfiguration =
            SingBoxConfiguration(parcel.readString()!!)

        override fun newArray(size: Int): Array<SingBoxConfiguration?> = arrayOfNulls(size)
    }
}
