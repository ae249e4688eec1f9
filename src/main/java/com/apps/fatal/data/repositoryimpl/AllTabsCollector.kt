/*
 * Converts each stored tab list into domain tabs through the repository's loadFavicon and forwards
 * the whole result downstream, with no filtering.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AllTabsCollector(
    private val collector: FlowCollector<List<TabEntity>>,
    private val repository: TabsRepositoryImpl
) : FlowCollector<List<TabDataEntity>> {
    override suspend fun emit(entites: List<TabDataEntity>) {
        // Elements are converted one after another in source order; an empty list is still
        // forwarded as an empty list.
        val loaded = entites.map { repository.loadFavicon(it) }

        collector.emit(loaded)
    }
}
