/*
 * Holds an input field's id and optional data, parcelled as two strings in fixed order.
 */
package com.apps.fatal.common_domain.entities

import android.os.Parcel
import android.os.Parcelable

data class JsInputFieldEntity(
    val id: String,
    var data: String?
) : BaseEntity {

    /**
     * Field order must match writeToParcel; a null id in the parcel throws, while null data stays
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<JsInputFieldEntity> {
        override fun createFromParcel(parcel: Parcel): JsInputFieldEntity {
            return JsInputFieldEntity(parcel)
        }

        override fun newArray(size: Int): Array<JsInputFieldEntity?> {
            return arrayOfNulls(size)
        }

    }
}
