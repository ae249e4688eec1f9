/*
 * Bundles a configuration payload with a set of allowed-app strings so both can cross a Parcel.
 * writeToParcel writes the payload, then the set size, then each string, and Creator reads them
 * back in exactly that order.
 */
package com.lanlevio.basevpn.configuration

import android.os.Parcel
import android.os.Parcelable

data class VpnConfiguration<T : IVpnConfiguration>(
    val data: T,
    val allowedApps: Set<String>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
        parcel.writeInt(allowedApps.size)
        // Strings go out in the set's iteration order, and the reader rebuilds a LinkedHashSet so
        // that order survives the round trip.
        allowedApps.forEach(parcel::writeString)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<VpnConfiguration<*>> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VpnConfiguration<*> {
            val configuration = parcel.readParcelable<IVpnConfiguration>(
                VpnConfiguration::class.java.classLoader
            ) as IVpnConfiguration
            // The size written earlier bounds the read loop, so the two sides must stay in step.
            val allowedAppsSize = parcel.readInt()
            val allowedApps = LinkedHashSet<String?>(allowedAppsSize)
            (0 until allowedAppsSize).forEach {
                allowedApps.add(parcel.readString())
            }
            return VpnConfiguration(
                configuration,
                allowedApps as Set<String>
            )
        }

        override fun newArray(size: Int): Array<VpnConfiguration<*>?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VpnConfiguration<*>> = Creator()
    }
}
