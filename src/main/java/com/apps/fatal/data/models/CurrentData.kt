/*
 * Holds one programme entry parsed by Gson from JSON with start and stop timestamps, and maps it
 * to the domain Current type.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.Current
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

/**
 * The 0L defaults only apply when the constructor runs with those arguments omitted; an explicit
 * JSON null still sets the time fields to null.
 */
data class CurrentData(
    @SerializedName("timestart") val timeStart: Long? = 0L,
    @SerializedName("timestop") val timeStop: Long? = 0L,
    @SerializedName("title") val title: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("cdnvideo") val cdnVideo: Int? = null,
    @SerializedName("rating") val rating: Int? = null,
) : BaseDataEntity<Current> {
    /**
     * Null start or stop times become 0 in the domain object, while title, description, cdnVideo
     * and rating pass through unchanged, nulls included.
     */
    override fun toEntity(): Current =
        Current(
            timeStart = timeStart ?: 0L,
            timeStop = timeStop ?: 0L,
            title = title,
            desc = desc,
            cdnVideo = cdnVideo,
            rating = rating
        )
}
