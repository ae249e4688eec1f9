/*
 * Turns an untyped source flow into lists of site-info entities. Collecting it collects the source
 * through InfoFlowCollector, which casts and converts each value.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.SiteInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings("unchecked")
class InfoFlowTransform(
    private val source: Flow<Any?>
) : Flow<List<SiteInfoEntity>> {
    override suspend fun collect(collector: FlowCollector<List<SiteInfoEntity>>) {
        source.collect(InfoFlowCollector(collector))
    }
}
