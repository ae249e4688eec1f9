/*
 * A parcelable cursor and count pair, serialized under those names, that defaults to cursor 0 and
 * count 30.
 */
package com.apps.fatal.data.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaginationDataEntity(
    @SerializedName("cursor") var cursor: Int = 0,
    @SerializedName("count") var count: Int = 30
): Parcelable
