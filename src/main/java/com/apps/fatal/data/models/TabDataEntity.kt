/*
 * Turns a saved tab into the domain TabEntity, carrying over the favourite flag and order
 * inherited from FavouriteBaseDataEntity. It also builds a tab from a JetUrl through two
 * factories, which differ only in whether the caller supplies the id.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.base.FavouriteBaseDataEntity
import com.google.gson.annotations.SerializedName

import java.util.UUID

data class TabDataEntity(
    @SerializedName("id") val id: Int = UUID.randomUUID().hashCode(),
    @SerializedName("url") val url: String,
    @SerializedName("title") val title: String,
    @SerializedName("createdAt") val createdAt: Long
): FavouriteBaseDataEntity<TabEntity>() {
    override fun toEntity(): TabEntity {
        // This conversion always passes null as the third TabEntity argument.
        return TabEntity(
            id,
            JetUrl(url),
            null,
            title,
            createdAt
        ).apply {
            // The constructor call above takes neither the favourite flag nor the order, so these
            // two lines copy them over afterwards; without them the domain tab would lose them.
            this.isFavourite = this@TabDataEntity.isFavourite
            this.order = this@TabDataEntity.order
        }
    }

    companion object {
        fun create(id: Int, url: JetUrl, title: String, createdAt: Long): TabDataEntity {
            return TabDataEntity(
                id,
                url.value,
                title,
                createdAt
            )
        }

        /**
         * Leaving out the id uses the default, the hash code of a random UUID. Ids are therefore
         * random Ints, and two tabs can, rarely, share one.
         */
        fun create(url: JetUrl, title: String, createdAt: Long): TabDataEntity {
            return TabDataEntity(
                url = url.value,
                title = title,
                createdAt = createdAt
            )
        }
    }
}
