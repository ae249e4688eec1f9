/*
 * Represents a single form input by its id and possibly null value, mapped one-to-one to the
 * domain JsInputFieldEntity.
 */
package com.apps.fatal.data.models

import com.apps.fatal.common_domain.entities.JsInputFieldEntity
import com.apps.fatal.data.models.base.BaseDataEntity

/**
 * data is mutable, so the input's value can be replaced while its id stays fixed.
 */
data class JsInputFieldDataEntity(
    val id: String,
    var data: String?,
) : BaseDataEntity<JsInputFieldEntity> {
    override fun toEntity(): JsInputFieldEntity {
        return JsInputFieldEntity(
            id = id,
            data = data
        )
    }
}
