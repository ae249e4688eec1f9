package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings("unchecked")
class HistoryFlowTransform(
    private val source: Flow<List<TabDataEntity>>,
    private val repository: TabsRepositoryImpl
) : Flow<List<TabEntity>> {
    override suspend fun collect(collector: FlowCollector<List<TabEntity>>) {
        // Cold flow: nothing upstream runs until collected, then each value goes through
        // HistoryTabsCollector with the repository.
        source.collect(HistoryTabsCollector(collector, repository))
    }
}
