/*
 * Sorts user-typed text into either a URL or a search query, and carries the result through
 * Android Parcels. tryParse sets url or query, or neither for blank input. writeToParcel and
 * Creator must keep the same field order: url, then query.
 */
package com.apps.fatal.common_ui.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import com.apps.fatal.common_domain.UrlUtils

data class UsersRequestInput(
    var url: String? = null,
    var query: String? = null,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UsersRequestInput> = Creator()

        fun tryParse(value: String): UsersRequestInput {
            val v = value.trim()
            val tmp = UsersRequestInput()

            if (UrlUtils.isValidUrlOrData(v)) {
                tmp.url = v
            } else {
                val withProtocol = "https://$v"
                if (Patterns.WEB_URL.matcher(withProtocol).matches()) {
                    tmp.url = withProtocol
                } else {
                    tmp.query = v
                }
            }

            // Whitespace-only input trims to an empty string, so this clears whatever the branches
            // above set.
            if (v.isEmpty()) {
                tmp.url = null
                tmp.query = null
            }

            return tmp
        }

    }

    class Creator : Parcelable.Creator<UsersRequestInput> {

        override fun createFromParcel(parcel: Parcel): UsersRequestInput {
            return UsersRequestInput(
                url = parcel.readString(),
                query = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UsersRequestInput?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(url)
            writeString(query)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
