/*
 * Stores a named group with its creation time and maps it field for field to the domain
 * GroupEntity.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.GroupEntity
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * When no id is passed, the id is the 32-bit hash of a fresh random UUID, so each such
 * construction draws a new value.
 */
data class GroupDataEntity(
    @SerializedName("id") val id: Int = UUID.randomUUID().hashCode(),
    val title: String,
    val createdAt: Long
) : BaseDataEntity<GroupEntity> {
    override fun toEntity(): GroupEntity =
        GroupEntity(
            id = id,
            title = title,
            createdAt = createdAt
        )
}
