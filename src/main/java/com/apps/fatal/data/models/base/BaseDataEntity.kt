/*
 * Data-layer models implement this to turn themselves into a domain BaseEntity subtype.
 */
package com.apps.fatal.data.models.base

import com.apps.fatal.common_domain.entities.BaseEntity

interface BaseDataEntity<T : BaseEntity> {
    fun toEntity(): T
}
