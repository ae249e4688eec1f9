/*
 * Holds a host's allowed and blocked permission names, read from snake_case keys, and hands them
 * unchanged to SiteInfoEntity. The host key has no annotation, so its JSON name is the field name.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

data class SiteInfoDataEntity(
    val host: String,

    @SerializedName("allowed_permissions")
    val allowedPermissions: List<String>,

    @SerializedName("blocked_permissions")
    val blockedPermissions: List<String>
): BaseDataEntity<SiteInfoEntity> {
    override fun toEntity(): SiteInfoEntity {
        return SiteInfoEntity(host, allowedPermissions, blockedPermissions)
    }
}
