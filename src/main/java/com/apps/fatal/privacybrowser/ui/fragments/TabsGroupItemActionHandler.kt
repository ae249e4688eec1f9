/*
 * Dispatches a group card action: Open opens the group by id, and OpenMoreMenu shows the group's
 * context menu anchored to the view the action carries.
 */
package com.apps.fatal.privacybrowser.ui.fragments

import com.apps.fatal.privacybrowser.ui.holders.TabsGroupItem

class TabsGroupItemActionHandler(private val fragment: TabsFragment) : (TabsGroupItem.Action, TabsGroupItem) -> Unit {

    override fun invoke(action: TabsGroupItem.Action, entry: TabsGroupItem) {
        val group = entry.data
        when (action) {
            TabsGroupItem.Action.Open -> fragment.openGroup(group.id)
            is TabsGroupItem.Action.OpenMoreMenu -> fragment.showContextMenuForGroup(action.view, group.id)
        }
    }

}
