/*
 * Wraps a source flow of stored tab lists so that collecting it routes every emission through
 * AllTabsCollector into the caller's collector.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllTabsTransform(
    private val source: Flow<List<TabDataEntity>>,
    private val repository: TabsRepositoryImpl
) {
    suspend fun collectInto(collector: FlowCollector<List<TabEntity>>) {
        // Suspends until the source flow completes or the collecting coroutine is cancelled.
        source.collect(
            collector = AllTabsCollector(collector, repository)
        )
    }
}
