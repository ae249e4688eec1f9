/*
 * Handles back on the tabs screen: returns to the current tab when one is set, otherwise goes back
 * to the groups list.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.viewmodels.TabsUiState

internal class BackToTabOrGroupsAction(private val state: TabsUiState, private val fragment: TabsFragment) : () -> Unit {
    override fun invoke() {
        if (state.currentTabId != null) {
            fragment.backToCurrentTab()
        } else {
            fragment.backToGroupsList()
        }
    }
}
