/*
 * Holds a form's host with optional login and password fields, and writes them to and reads them
 * from a Parcel by hand. Each nullable field is stored as an int presence flag, followed by its
 * own parcel data only when the flag is 1.
 */
package com.apps.fatal.common_domain.entities

import android.os.Parcel
import android.os.Parcelable

data class JsAuthFormEntity(
    val host: String,
    var login: JsInputFieldEntity?,
    var password: JsInputFieldEntity?
) : BaseEntity {

    /**
     * Derived from host alone, so two forms on the same host share an id.
     */
    val id: Int
        get() = host.hashCode()

    /**
     * Reads in exactly the order writeToParcel writes; a zero flag yields null and skips the
     * field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }
        ?.let { JsInputFieldEntity.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }
        ?.let { JsInputFieldEntity.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        if (login == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            login!!.writeToParcel(parcel, flags)
        }
        if (password == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            password!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<JsAuthFormEntity> {
        override fun createFromParcel(parcel: Parcel): JsAuthFormEntity {
            return JsAuthFormEntity(parcel)
        }

        override fun newArray(size: Int): Array<JsAuthFormEntity?> {
            return arrayOfNulls(size)
        }
    }
}
