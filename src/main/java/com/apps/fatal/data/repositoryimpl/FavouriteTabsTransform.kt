/*
 * Pairs a source flow with FavouriteTabsCollector, so collecting it yields lists of favourite tabs
 * only, sorted by order.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import com.apps.fatal.data.models.TabDataEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavouriteTabsTransform(
    private val source: Flow<List<TabDataEntity>>,
    private val repository: TabsRepositoryImpl
) {

    suspend fun collectInto(collector: FlowCollector<List<TabEntity>>) {
        // Each source emission causes one downstream emission, even when no favourites remain and
        // the list is empty.
        source.collect(FavouriteTabsCollector(collector, repository))

    }
}
