/*
 * Handles one-off view model events: a created group shows a toast naming its title, and a created
 * tab is opened in the fragment.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.common_domain.showToast
import com.apps.fatal.common_ui.hideKeyboard
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.ui.viewmodels.TabsViewModel

import kotlinx.coroutines.flow.FlowCollector

class TabsEventCollector(private val fragment: TabsFragment) : FlowCollector<TabsViewModel.Event> {

    override suspend fun emit(value: TabsViewModel.Event) {
        when (value) {
            is TabsViewModel.Event.GroupCreated -> showToast(fragment.getString(R.string.group_created, value.title))
            is TabsViewModel.Event.OpenCreatedTab -> {
                // The keyboard is hidden before the new tab opens.
                fragment.hideKeyboard()
                fragment.openTab(value.tabId)
            }
        }
    }

}
