/*
 * Dispatches a tab card action: Close asks the view model to close that tab, and Open starts the
 * fragment's animated opening of it.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.holders.TabItem

class TabItemActionHandler(private val fragment: TabsFragment) : (TabItem.Action, TabItem) -> Unit {

    override fun invoke(action: TabItem.Action, entry: TabItem) {
        val tab = entry.data
        when (action) {
            TabItem.Action.Close -> fragment.viewModel.closeTab(tab.id)
            is TabItem.Action.Open -> fragment.openTabWithAnimation(action, tab)
        }
    }

}
