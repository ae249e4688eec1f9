/*
 * Data-layer form of a login form found for a host, holding optional login and password input
 * fields. The companion parse builds it from the domain JsAuthFormEntity and toEntity converts
 * back, copying each field and keeping nulls.
 */
package com.apps.fatal.data.models

import com.apps.fatal.common_domain.entities.JsAuthFormEntity
import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.data.models.base.BaseDataEntity
import com.google.gson.annotations.SerializedName

/**
 * login and password are mutable, so either field can be reassigned after construction.
 */
data class JsAuthFormDataEntity(
    @SerializedName("host") val host: String,
    @SerializedName("login") var login: JsInputFieldDataEntity?,
    @SerializedName("password") var password: JsInputFieldDataEntity?
) : BaseDataEntity<JsAuthFormEntity> {

    companion object {
        /**
         * Copies id and data of each present field into a new JsInputFieldDataEntity; an absent
         * field stays null.
         */
        fun parse(e: JsAuthFormEntity): JsAuthFormDataEntity {
            return JsAuthFormDataEntity(
                host = e.host,
                login = e.login?.let { JsInputFieldDataEntity(it.id, it.data) },
                password = e.password?.let { JsInputFieldDataEntity(it.id, it.data) },
            )
        }
    }

    override fun toEntity(): JsAuthFormEntity {
        return JsAuthFormEntity(
            host = host,
            login = login?.toEntity(),
            password = password?.toEntity(),
        )
    }
}
