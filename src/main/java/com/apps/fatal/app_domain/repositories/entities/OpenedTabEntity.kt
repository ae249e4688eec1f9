/*
 * Serializes tab state into an Android Parcel and rebuilds it from one. Each nullable field except
 * prevTid is preceded by an int presence flag. createFromParcel must consume those flags and
 * values in the exact sequence writeToParcel produces them.
 */
package com.apps.fatal.app_domain.repositories.entities

import android.os.Parcel
import android.os.Parcelable

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.common_domain.entities.BaseEntity
import kotlinx.parcelize.parcelableCreator

data class OpenedTabEntity(
    val id: String,
    var title: String,
    var url: JetUrl? = null,
    var prevTid: String? = null,
    var createdAt: Long? = null,
    var lastActiveAt: Long? = null,
    var type: Int = OpenedTabType.DEFAULT.code,
    var isHomeRoot: Boolean
): BaseEntity {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(title)

            // A nullable field is written as a flag: 0 means null and nothing follows. 1 means the
            // value follows. For example, createdAt = 42 writes 1 then 42, while null writes only
            // 0.
            if (url == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // JetUrl writes its own fields here. On reading, they are consumed by
                // parcelableCreator<JetUrl>() right after the flag.
                url!!.writeToParcel(parcel, flags)
            }

            // No flag is needed here because writeString itself encodes null.
            writeString(prevTid)

            if (createdAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(createdAt!!)
            }

            if (lastActiveAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(lastActiveAt!!)
            }

            // The raw code is stored and is not checked against OpenedTabType on reading.
            writeInt(type)

            writeInt(if (isHomeRoot) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OpenedTabEntity> {

        override fun createFromParcel(parcel: Parcel): OpenedTabEntity {
            // Each flag readInt() comes before its value, so evaluation order matters. isHomeRoot
            // is restored as true for any nonzero int.
            return OpenedTabEntity(
                parcel.readString()!!,
                parcel.readString()!!,

                if (parcel.readInt() == 0) null else parcelableCreator<JetUrl>().createFromParcel(parcel),
                parcel.readString(),

                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),

                parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OpenedTabEntity?> {
            return arrayOfNulls(size)
        }
    }
}
