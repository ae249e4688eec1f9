/*
 * Reacts to a preview change for one tab id by refreshing the fragment's list on the main thread.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewUpdateHandler(private val fragment: TabsFragment) {

    suspend operator fun invoke(tid: String) {
        Timber.v("previewUpdateFlow, updated: $tid")
        withContext(Dispatchers.Main) {
            val state = fragment.uiState
            // The group view is refreshed for any id, while the tab list is refreshed only if the
            // id matches a tab in the current state.
            if (state.isGroupListView) {
                fragment.updateGroupsListByUiState(state)
            } else if (state.tabs.any { it.id == tid }) {
                fragment.updateTabsListByUiState(state)
            }
        }
    }

}
