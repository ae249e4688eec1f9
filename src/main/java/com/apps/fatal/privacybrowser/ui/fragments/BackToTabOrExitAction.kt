/*
 * Handles back on the tabs screen: returns to the current tab if one exists, otherwise falls
 * through to the checks below.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.viewmodels.TabsUiState

internal class BackToTabOrExitAction(
    private val state: TabsUiState,
    private val fragment: TabsFragment,
    private val isIncognito: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (state.currentTabId != null) {
            fragment.backToCurrentTab()
        } else {
            // An empty incognito tab list switches to the MAIN view mode; in every other case the
            // app task moves to the background.
            if (isIncognito && state.tabs.isEmpty()) {
                fragment.viewModel.changeViewMode(TabsFragment.ViewMode.MAIN)
            } else {
                fragment.requireActivity().moveTaskToBack(true)
            }
        }
    }
}
