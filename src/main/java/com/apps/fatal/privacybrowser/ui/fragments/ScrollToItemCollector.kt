/*
 * Scrolls the fragment's list to the item whose id arrives from a flow, then resets the scroll
 * signal.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class ScrollToItemCollector(private val fragment: TabsFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        Timber.v("Scrolling to item with id: $value")
        val state = fragment.uiState
        val position = if (!state.isGroupListView) {
            state.tabs.indexOfFirst { it.id == value }
        } else {
            // Group ids are integers, so a non-numeric value such as "abc" gives -1 and no scroll.
            val id = value.toIntOrNull()
            if (id != null) {
                state.groups.indexOfFirst { it.id == id }
            } else {
                Timber.e("Invalid group id: $value")
                -1
            }
        }
        if (position != -1) {
            fragment.smoothScrollTo(fragment.recycler, position)
        } else {
            Timber.e("Item with id $value not found. Scroll skipped")
        }
        // The reset runs whether or not a scroll happened, so the signal is cleared even when the
        // id is not found.
        fragment.viewModel.resetScrollSignal()
    }

}
