/*
 * Pairs a host with its raw favicon bytes and converts them to the domain FaviconEntity. Equality
 * and hashing are overridden because a data class would otherwise compare the byte arrays by
 * reference.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.FaviconEntity
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

/**
 * Without a SerializedName, the host property is serialized under its own property name.
 */
data class FaviconDataEntity(
    val host: String,
    @SerializedName("favicon")
    val favicon: ByteArray?
) : BaseDataEntity<FaviconEntity> {
    override fun toEntity(): FaviconEntity =
        FaviconEntity(host = host, favicon = favicon)

    // Compares the icon bytes by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaviconDataEntity

        if (host != other.host) return false
        // Two null favicons count as equal; one null and one present do not.
        if (favicon != null) {
            if (other.favicon == null) return false
            if (!favicon.contentEquals(other.favicon)) return false
        } else if (other.favicon != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        // Hashing uses the same host and byte content as equals, so equal objects share a hash; a
        // null favicon contributes 0.
        result = 31 * result + (favicon?.contentHashCode() ?: 0)
        return result
    }
}
