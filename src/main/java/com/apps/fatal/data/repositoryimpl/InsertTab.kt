/*
 * Invoking it only sets the repository's lastSavedHistory value to the pair of tid and tab,
 * replacing any earlier pair.
 */
package com.apps.fatal.data.repositoryimpl

import com.apps.fatal.app_domain.repositories.entities.TabEntity
import kotlinx.coroutines.CoroutineScope

internal class InsertTab(
    private val repository: TabsRepositoryImpl,
    private val tid: String,
    private val tab: TabEntity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.lastSavedHistory.value = tid to tab
    }
}
