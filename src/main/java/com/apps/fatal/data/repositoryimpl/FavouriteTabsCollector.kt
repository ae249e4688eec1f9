/*
 * Forwards only the favourite tabs of each stored list, converted through the repository and
 * sorted by descending order.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.FlowCollector

internal class FavouriteTabsCollector(
    private val collector: FlowCollector<List<TabEntity>>,
    private val repository: TabsRepositoryImpl
) : FlowCollector<List<TabDataEntity>> {
    override suspend fun emit(entites: List<TabDataEntity>) {
        // The sort runs after conversion, so it uses TabEntity.order; for example, orders 1, 3, 2
        // arrive as 3, 2, 1.
        val loaded = entites.filter { it.isFavourite }.map { repository.loadFavicon(it) }.sortedByDescending { it.order }

        collector.emit(loaded)
    }
}
