/*
 * Parcelable record of a browser tab holding an id, URL, optional favicon bytes, title and
 * creation time, built on FavouriteBaseEntity. A data class compares and hashes ByteArray
 * properties by reference, so equals, hashCode and toString are overridden to compare favicon
 * content, hash that content and print only its size.
 */
package com.apps.fatal.app_domain.repositories.entities

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.common_domain.entities.FavouriteBaseEntity

import kotlinx.parcelize.Parcelize

@Parcelize
data class TabEntity(
    val id: Int = 0,
    val url: JetUrl,
    val favicon: ByteArray?,
    val title: String,
    val createdAt: Long,
): FavouriteBaseEntity() {

    override fun toString(): String {
        return "TabEntity(id=$id, url=$url, favicon=${favicon?.let { "ByteArray(size=${it.size})" }}, title=$title, createdAt=$createdAt)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TabEntity

        if (id != other.id) return false
        if (url != other.url) return false
        // Two null favicons are equal; a null and a non-null favicon are not.
        if (favicon != null) {
            if (other.favicon == null) return false
            if (!favicon.contentEquals(other.favicon)) return false
        } else if (other.favicon != null) return false
        if (title != other.title) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + url.hashCode()
        // A null favicon contributes 0, so equal entities still hash alike.
        result = 31 * result + (favicon?.contentHashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }
}
