/*
 * Acts as an end collector that stores each emitted tab list in the repository's preloaded history
 * flow.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PreloadedHistoryCollector(
    private val repository: TabsRepositoryImpl
) : FlowCollector<List<TabEntity>> {
    override suspend fun emit(entites: List<TabEntity>) {
        // Each emission replaces the previous value, and nothing is passed further downstream.
        repository.getHistoryPreloadedFlow().value = entites
    }
}
