/*
 * Converts an opened tab between the domain OpenedTabEntity and this Gson-serializable data form.
 * toEntity wraps the stored url string in JetUrl, and parse unwraps it again, so a tab can
 * round-trip through storage.
 */
package com.apps.fatal.data.models

import com.apps.fatal.app_domain.common.JetUrl
import com.apps.fatal.app_domain.repositories.entities.OpenedTabEntity
import com.apps.fatal.app_domain.repositories.entities.OpenedTabType
import com.apps.fatal.privacybrowser.common.TIME_NOW
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

data class OpenedTabDataEntity(
    @SerializedName("id") val id: String,
    var title: String,
    var url: String? = null,
    var prevTid: String? = null,
    var createdAt: Long,
    var lastActiveAt: Long? = null,
    var type: Int = OpenedTabType.DEFAULT.code,
    var isHomeRoot: Boolean
) : BaseDataEntity<OpenedTabEntity> {
    /**
     * A null url stays null. Every other field passes through unchanged, in constructor order.
     */
    override fun toEntity(): OpenedTabEntity {
        return OpenedTabEntity(
            id,
            title,
            url?.let { JetUrl(it) },
            prevTid,
            createdAt,
            lastActiveAt,
            type,
            isHomeRoot
        )
    }

    companion object {
        /**
         * A domain tab without createdAt gets TIME_NOW, because this class needs a non-null
         * timestamp. So parse followed by toEntity can return a createdAt that the original tab
         * lacked.
         */
        fun parse(e: OpenedTabEntity): OpenedTabDataEntity {
            return OpenedTabDataEntity(
                e.id,
                e.title,
                e.url?.value,
                e.prevTid,
                e.createdAt ?: TIME_NOW,
                e.lastActiveAt,
                e.type,
                e.isHomeRoot)
        }
    }
}
