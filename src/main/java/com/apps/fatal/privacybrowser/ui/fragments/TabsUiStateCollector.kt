/*
 * Forwards each UI state the flow emits to the fragment's updateUiState and does nothing else.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.viewmodels.TabsUiState

import kotlinx.coroutines.flow.FlowCollector

class TabsUiStateCollector(private val fragment: TabsFragment) : FlowCollector<TabsUiState> {

    override suspend fun emit(value: TabsUiState) {
        fragment.updateUiState(value)
    }

}
