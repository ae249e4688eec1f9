/*
 * Four connection states, each parcelled as its constant name and restored through valueOf when
 * read back.
 */
package com.lanlevio.basevpn.state

import android.os.Parcel
import android.os.Parcelable

enum class ConnectionState : Parcelable {
    CONNECTED,
    CONNECTING,
    DISCONNECTING,
    DISCONNECTED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ConnectionState> {
        /**
         * A null string fails the !! check, and a name matching no constant makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): ConnectionState =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ConnectionState?> = arrayOfNulls(size)
    }

}
