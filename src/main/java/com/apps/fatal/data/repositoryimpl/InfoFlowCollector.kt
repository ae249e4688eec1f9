/*
 * Unchecked casts each emitted value to a list of SiteInfoDataEntity, converts every element with
 * toEntity, and passes the converted list to the wrapped downstream collector.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import com.apps.fatal.data.models.SiteInfoDataEntity
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings("unchecked")
class InfoFlowCollector<T>(
    private val collector: FlowCollector<List<SiteInfoEntity>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as List<SiteInfoDataEntity>)
            .map { it.toEntity() }
            .let { collector.emit(it) }
    }
}
