/*
 * Forwards the non-favourite tabs of each stored list, converted through the repository, in their
 * source order.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryTabsCollector(
    private val collector: FlowCollector<List<TabEntity>>,
    private val repository: TabsRepositoryImpl
) : FlowCollector<List<TabDataEntity>> {
    override suspend fun emit(entites: List<TabDataEntity>) {
        // This filter is the inverse of FavouriteTabsCollector's, so a tab from one list goes to
        // exactly one of the two; no sort is applied.
        val loaded = entites.filter { !it.isFavourite }.map { repository.loadFavicon(it) }

        collector.emit(loaded)
    }
}
